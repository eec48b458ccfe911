package cn.zenbedex.android.crypto;

import cn.zenbedex.android.collect.JniKeyBridge;

/** Holds the key that signs profile requests. */
public class KeyManager {

    private static volatile JniKeyBridge bridge;
    private static volatile String signKey;
    private static volatile byte[] workKey;

    public static void register(JniKeyBridge keyBridge) {
        bridge = keyBridge;
    }

    public static void setKey(String key) {
        signKey = key;
    }

    /** Derives the working key from the key set; none without a key or a registered bridge. */
    public static void postInit() {
        JniKeyBridge keyBridge = bridge;
        String key = signKey;
        workKey = (keyBridge == null || key == null || key.isEmpty()) ? null : keyBridge.derive(key);
    }

    /** The working key, or null when requests go unsigned. */
    public static byte[] getWorkKey() {
        return workKey;
    }
}
