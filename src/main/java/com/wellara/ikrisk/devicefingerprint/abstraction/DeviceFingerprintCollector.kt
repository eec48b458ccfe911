/*
 * Reports a fingerprint type and delivers the fingerprint, which may be null, through a callback.
 */
package com.wellara.ikrisk.devicefingerprint.abstraction

interface DeviceFingerprintCollector {
    fun getDeviceFingerprintType(): String
    fun getDeviceFingerprint(callback: (type: String, fingerprint: String?) -> Unit)
}
