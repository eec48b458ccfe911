/*
 * Combines remote loading of a vendor SDK with fingerprint collection in one type.
 */
package com.wellara.ikrisk.devicefingerprint.abstraction

interface DeviceFingerprintCollectAgent : RemotelyLoadableVendorSdk, DeviceFingerprintCollector
