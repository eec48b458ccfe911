package cn.zenbedex.android.collect;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Turns the sign key into the working key that signs requests (native in the original). */
public class JniKeyBridge {

    public byte[] derive(String signKey) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(signKey.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
