package cn.zenbedex.android.device.probe;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.zenbedex.android.shell.common.HelperJNI;
import cn.zenbedex.android.shell.inter.InvokeHandler;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Reads system settings through a native key-value store. The name lists gate which names may be
 * passed on to native handlers.
 */
public class SettingsProbe {
    public static final String[] SPECIAL_TARGETS = {decode("6268764e51555152565b656e77766f", 51)};
    public static final String[] BASIC_TARGETS = {decode("627276455a445a4f5c58415e407967716e", 41), decode("621a762a5a2149186e1067", 65), decode("6c734d4d42426e69616a6f636e", 48), decode("622b760c76167b", 112), decode("624276785d695e714368614f7b5e6c4a6b486d5e", 25)};
    public static final String[] SETTING_KEYS = {decode("6814611c552f56235436493048", 79), decode("642c67115d1a52195c105d", 112), decode("7619620e6205533843234d2c51365a205a", 80), decode("644d6b5b765d7b664d6b", 27), decode("67377b276a3c6a277610481548035f155f", 96), decode("6117671073096b225d254320420b7003611f6614", 79)};
    public static final String[] RESERVED_TARGETS = {decode("625f766a547d49625a49715872406f594d7e4577", 4)};
    public static final String[] SPARE_TARGETS = {decode("624d7670516d56785b785279664864406e466c50", 22)};
    public static final String[] PAIRED_TARGETS = {decode("66086614611c68", 66), decode("47315b214a3a4a215608730d6209731e", 70)};
    public static final String[] EXTENDED_TARGETS = {decode("624276664e614f6a6946735d69", 25), decode("6201762650314121503a5b3d4c0661", 90), decode("62607650574348494e6563", 59), decode("626c764e4f48454e6d626567475c5f535844", 55), decode("6274764e5d5f5e47435e6b7271696b6f605f5a43", 47), decode("6226761c5d0d5e15430c6733722461317a2c46034a0b", 125), decode("621876225d335e2b4332670d721a610f7a12", 67), decode("623e76194c1d6e227b356820733d4f12431a", 101), decode("626a764e4e494f427e6f777a", 49), decode("6205763f5d2e5e36432f7c027517", 94), decode("6278764f50465066736a717f6c796d", 35), decode("626376565b5674707d705857505e", 56), decode("624676614c65725365486d454f7e57715066", 29)};
    private static boolean loaded = false;

    /**
     * The default applies only when nothing was stored, not when the value is empty.
     */
    public static String readSetting(Context cxt, String key, String defaultValue) {
        String read = readSetting(cxt, key);
        return read == null ? defaultValue : read;
    }

    public static String readSetting(Context cxt, String key) {
        // After the first scan, reads go only to the native store. Later changes to settings are
        // not seen until reset is called.
        if (loaded) {
            return (String) getNative(key);
        }
        // HashSet iteration order is not fixed, so when a name appears in several tables, which
        // table's value is stored last is not fixed.
        HashSet<Uri> uris = new HashSet<>();
        uris.add(Settings.Secure.CONTENT_URI);
        uris.add(Settings.System.CONTENT_URI);
        // The Global table only exists from API 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            uris.add(Settings.Global.CONTENT_URI);
        }
        Iterator<Uri> iterator = uris.iterator();
        while (iterator.hasNext()) {
            Cursor cursor = null;
            Uri uri = iterator.next();
            ContentResolver cr = cxt.getContentResolver();
            try {
                cursor = cr.query(uri, new String[]{decode("6b17621f", 65), decode("732c7b356b", 98)}, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(cursor.getColumnIndex("name"));
                        String value = cursor.getString(cursor.getColumnIndex("value"));
                        // Only names listed in SETTING_KEYS with non-empty values are stored. Any
                        // other key reads back as null.
                        if (!TextUtils.isEmpty(value) && contains(SETTING_KEYS, name)) {
                            putNative(name, value);
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Set even when the query failed, so a failed scan is not retried until reset.
            loaded = true;
        }
        return (String) getNative(key);
    }

    public static Object invokeBasic(String name, InvokeHandler handler) {
        return invokeIfListed(BASIC_TARGETS, name, handler);
    }

    public static Object invokeSpecial(String name, InvokeHandler handler) {
        return invokeIfListed(SPECIAL_TARGETS, name, handler);
    }

    public static Object invokeReserved(String name, InvokeHandler handler) {
        return invokeIfListed(RESERVED_TARGETS, name, handler);
    }

    public static Object invokePaired(String name, InvokeHandler handler) {
        return invokeIfListed(PAIRED_TARGETS, name, handler);
    }

    private static Object invokeIfListed(String[] targets, String name, InvokeHandler handler) {
        // The name must equal a list entry exactly. A null name never matches.
        if (!contains(targets, name)) {
            return null;
        }
        Method[] methods = InvokeHandler.class.getMethods();
        if (methods.length > 0 && !TextUtils.isEmpty(name) && handler != null) {
            // Class.getMethods has no fixed order, so methods[0] is only determined when
            // InvokeHandler exposes a single method.
            Object rs = HelperJNI.exprot(35, new Object[]{name, handler, InvokeHandler.class, methods[0].getName()});
            if (rs != null) {
                return rs;
            }
        }
        return null;
    }

    public static boolean putNative(String key, Object val) {
        // Returns false for an empty key, a null value, or no native result. A non-Boolean result
        // would throw.
        if (!TextUtils.isEmpty(key) && val != null) {
            Object state = HelperJNI.exprot(38, new Object[]{key, val});
            if (state != null) {
                return ((Boolean) state).booleanValue();
            }
            return false;
        }
        return false;
    }

    public static Object getNative(String key) {
        // An empty key never reaches native code.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        Object val = HelperJNI.exprot(39, new Object[]{key});
        if (val != null) {
            return val;
        }
        return null;
    }

    /**
     * Elements must be non-null, because each one is the receiver of equals.
     */
    private static boolean contains(String[] targets, String name) {
        boolean contains = false;
        for (int i = 0; i < targets.length; i++) {
            if (targets[i].equals(name)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    public static void reset() {
        // Clearing the flag makes the next read rescan every table and refill the native store.
        loaded = false;
        HelperJNI.exprot(36, null);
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
            // Same scheme as StringUtil.decode but with other constants, so literals are not
            // interchangeable between the two classes.
            byte b = (byte) (index ^ 89);
            bytes[0] = (byte) (bytes[0] ^ 5);
            byte prev = bytes[0];
            int i = 1;
            while (i < length) {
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
