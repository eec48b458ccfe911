/*
 * Produces lowercase hexadecimal MD5 digests of a string's UTF-8 bytes, either all 32 characters
 * or a 16-character middle slice.
 */
package cn.zenbedex.android.bugly.codec;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Payload {

    public static String md5(String data) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(data.getBytes("UTF-8"));
            byte[] digest = md.digest();
            // Signum 1 keeps the number non-negative, but toString drops leading zeros, so padHex
            // puts them back.
            BigInteger bigInt = new BigInteger(1, digest);
            result = bigInt.toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return padHex(result);
    }

    public static String md5Short(String data) {
        String result = md5(data);
        // Keeps characters 8 through 23, the middle 16 of the 32.
        result = result.substring(8, 24);
        return result;
    }

    /**
     * Adds one zero in front per recursive call until the length is 32; a 30-character string
     * gains two zeros.
     */
    private static String padHex(String str) {
        if (str.length() != 32) {
            return padHex("0" + str);
        }
        return str;
    }
}
