/*
 * Null-tolerant string helpers, where isEmpty counts a null string as empty.
 */
package lanvitor.tencent_map;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Null-safe: two nulls are equal. */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
