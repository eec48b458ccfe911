package cn.zenbedex.android.device.probe;

import android.content.pm.PackageManager;

/**
 * Checks how many of five fixed packages are installed.
 */
public class Payload {
    private static final String SECOND_PACKAGE = decode("2c1261512d52255f3404771d60502f412f5d2c5522526208731e74", 107);
    private static final String FOURTH_PACKAGE = decode("2c1761542d57255a3401791064087718660e615422562f5d2a5426532e5a", 110);
    private static final String FIRST_PACKAGE = decode("2c5261112d12251f3444775d6010371a210d32", 43);
    private static final String THIRD_PACKAGE = decode("2c4161022d01250c3457774e600320083220002201270f3b586149774e", 56);
    private static final String FIFTH_PACKAGE = decode("2c2161622d61256c3437772e60632f722f6e2c662261", 88);
    private static final String[] PACKAGES = {FIRST_PACKAGE, SECOND_PACKAGE, THIRD_PACKAGE, FOURTH_PACKAGE, FIFTH_PACKAGE};

    // True when at least three of the listed packages are found
    public static boolean hasEnoughPackages(PackageManager pm) {
        int count = 0;
        for (String str : PACKAGES) {
            // A null result counts as absent. There is no early exit, so all five lookups always
            // run.
            if (RequestSender.getPackageInfo(pm, str) != null) {
                count++;
            }
        }
        // The threshold is three out of five, and the order of PACKAGES does not affect the
        // result.
        return count >= 3;
    }

    // Decodes a hex string whose bytes are chained by XOR with the previous byte and a key derived from i
    public static String decode(String str, int i) {
        try {
            int length = str.length() / 2;
            char[] chars = str.toCharArray();
            byte[] bytes = new byte[length];
            for (int i2 = 0; i2 < length; i2++) {
                bytes[i2] = (byte) (("0123456789abcdef".indexOf(chars[i2 * 2]) << 4) | "0123456789abcdef".indexOf(chars[(i2 * 2) + 1]));
            }
            // These constants differ from the other classes' decode methods, so these literals
            // only decode here.
            byte b = (byte) (i ^ 117);
            bytes[0] = (byte) (bytes[0] ^ 79);
            byte prev = bytes[0];
            int i3 = 1;
            while (i3 < length) {
                byte temp = bytes[i3];
                bytes[i3] = (byte) (bytes[i3] ^ prev ^ b);
                i3++;
                prev = temp;
            }
            return new String(bytes, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
