/*
 * Contract for producing a typed device fingerprint collect agent from a Context.
 */
package com.wellara.ikrisk.devicefingerprint.abstraction;

import android.content.Context;

public interface DeviceFingerprintCollectAgentFactory<T extends DeviceFingerprintCollectAgent> {
    T getAgentInstance(Context context);
}
