package cn.zenbedex.android.device.probe;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Static string helpers. Each class in this package carries its own decode with different
 * constants, so encoded literals only decode in the class they were written for.
 */
public class StringUtil {
    private static final Pattern PATTERN = Pattern.compile(decode("4e6344642a0f37175f36115f7a42632b62137a3411290d456f26577d344579440d360b2c0c42675f7f375e7937122a0b430a7b125c7941652d074e3f155c2d112d43650d3c", 58));

    public static String intToIp(int ip) {
        // Joins the four bytes lowest byte first. For example, 0x0100A8C0 yields 192, 168, 0, 1 in
        // that order.
        return (ip & 0xff) + decode("3e", 74) + ((ip >> 8) & 0xff) + decode("3e", 70) + ((ip >> 16) & 0xff) + decode("3e", 30) + (ip >> 24 & 0xff);
    }

    public static String prefixToMask(int prefix) {
        // Sets the top prefix bits. For example, prefix 24 shifts by 8 to 0xffffff00, giving 255,
        // 255, 255, 0.
        int mask = (int) (0xffffffffL << (32 - prefix));
        return (mask >> 24 & 0xff) + decode("3e", 28) + (mask >> 16 & 0xff) + decode("3e", 79) + ((mask >> 8) & 0xff) + decode("3e", 35) + (mask & 0xff);
    }

    public static boolean isEmpty(String data) {
        // Null is checked first, and a string of only whitespace counts as empty.
        return data == null || "".equals(data.trim()) || data.length() == 0;
    }

    public static boolean isAllEmpty(String... data) {
        if (data == null) {
            return true;
        }
        for (String text : data) {
            // Unlike isEmpty, a whitespace-only string counts as present here. A null array or no
            // arguments gives true.
            if (text != null && !"".equals(text) && text.length() > 0) {
                return false;
            }
        }
        return true;
    }

    public static String reverse(String data) {
        // Null and "" are returned unchanged rather than copied.
        return TextUtils.isEmpty(data) ? data : new StringBuilder(data).reverse().toString();
    }

    public static List split(String data, String delim) {
        List list = new ArrayList();
        if (data != null && data.length() != 0) {
            if (delim != null && delim.length() != 0) {
                // The delimiter is matched as a whole string, not as a set of characters.
                if (data.equals(delim)) {
                    return list;
                }
                while (true) {
                    int index = data.indexOf(delim);
                    if (index == -1) {
                        // Only the final remainder is checked for blankness; a whitespace part
                        // between two delimiters is still added.
                        if (!isEmpty(data)) {
                            list.add(data);
                        }
                        return list;
                    } else if (index == 0) {
                        // Leading and repeated delimiters are skipped, so no empty parts come out.
                        // For example, split(",a,,b,", ",") gives [a, b].
                        data = data.substring(index + delim.length());
                    } else {
                        if (index >= 1) {
                            list.add(data.substring(0, index));
                            data = data.substring(index + delim.length());
                        }
                    }
                }
            }
            // Without a delimiter the whole string is the only part
            list.add(data);
        }
        return list;
    }

    // The store's transform: the profile is written through it and read back through it, so it
    // is its own inverse.
    public static String decrypt(String data) {
        return reverse(data);
    }

    public static boolean matchesPattern(String str) {
        // The whole string must match, not just a substring.
        return PATTERN.matcher(str).matches();
    }

    // Decodes a hex string whose bytes are chained by XOR with the previous byte and a key derived from index
    public static String decode(String str, int index) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i = 0; i < length; i++) {
                bytes[i] = (byte) (("0123456789abcdef".indexOf(chars[i * 2]) << 4) | "0123456789abcdef".indexOf(chars[(i * 2) + 1]));
            }
            byte b = (byte) (index ^ 47);
            // The first byte is unmasked with a fixed constant only. Every later byte also depends
            // on the byte before it.
            bytes[0] = (byte) (bytes[0] ^ 16);
            byte prev = bytes[0];
            int i = 1;
            while (i < length) {
                // The chain uses the still-encoded previous byte, so it is saved before being
                // overwritten.
                byte temp = bytes[i];
                bytes[i] = (byte) (bytes[i] ^ prev ^ b);
                i++;
                prev = temp;
            }
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
