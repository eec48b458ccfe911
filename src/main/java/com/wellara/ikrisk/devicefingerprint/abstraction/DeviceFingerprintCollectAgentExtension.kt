/*
 * Factory interface restricted to producing fingerprint collect agents.
 */
package com.wellara.ikrisk.devicefingerprint.abstraction

interface DeviceFingerprintCollectAgentExtension<T : DeviceFingerprintCollectAgent> :
    DeviceFingerprintCollectAgentFactory<T>
