/*
 * Encrypts an ID number with an RSA public key read from an app asset and returns the ciphertext
 * as single-line Base64.
 */
package com.wellara.ikrisk.whitewashing.utils;

import android.content.Context;
import android.util.Base64;

import com.quavatro.ingkee.encrypt.RSAUtils;

import java.nio.charset.Charset;
import java.security.PublicKey;

public class EncryptUtils {

    public static String encryptIdNumber(Context context, String idNumber) {
        // NO_WRAP keeps the text free of line breaks; a failed encryption gives an empty array and
        // so an empty result.
        return Base64.encodeToString(encrypt(context, idNumber, "veification_rsa_idnum.pem"), Base64.NO_WRAP);
    }

    private static byte[] encrypt(Context context, String s, String keyPem) {
        try {
            PublicKey publicKey = RSAUtils.getPublicKey(context.getResources().getAssets().open(keyPem));
            return RSAUtils.encrypt(s.getBytes(Charset.forName("UTF-8")), publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }
}
