/*
 * Keeps one process-wide device id string in memory and backs it with shared preferences through
 * PrefsUtil. getId fills the cache from preferences on first use, setId replaces it in memory
 * only, and save hands the cached value to a background SaveIdTask. The preference key and thread
 * name are kept as encoded strings and turned back into text by decode when the class loads.
 */
package cn.zenbedex.android.collect.device;

import android.content.Context;
import android.text.TextUtils;

import cn.zenbedex.android.common.util.PrefsUtil;

public class DeviceIdStore {

    private static final String KEY_ID = DeviceIdStore.decode("53034f1f431f471d4b1146", 62);
    private static final String KEY_SECONDARY = DeviceIdStore.decode("53464f5c524d5f", 123);
    private static final String KEY_TERTIARY = DeviceIdStore.decode("29313e3636", 70);
    /**
     * Built eagerly when the class loads, after the key constants above are decoded, so
     * getInstance never returns null.
     */
    private static final DeviceIdStore INSTANCE = new DeviceIdStore();

    /**
     * Null or empty means nothing is loaded yet.
     */
    String cachedId = null;

    private DeviceIdStore() {
    }

    public static DeviceIdStore getInstance() {
        return INSTANCE;
    }

    public String getId(Context context) {
        if (context == null) {
            return null;
        }
        // An empty cache causes a fresh preference read on each call until a non-empty id is
        // found.
        if (TextUtils.isEmpty(this.cachedId)) {
            this.cachedId = DeviceIdStore.loadFromPrefs(context);
        }
        return this.cachedId;
    }

    public void setId(String id) {
        // Null or empty ids are ignored, so this method cannot clear an id that is already cached.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        this.cachedId = id;
    }

    public void save(Context context) {
        if (TextUtils.isEmpty(this.cachedId)) {
            return;
        }
        // Each call starts a new thread, and nothing is saved when the cache is empty.
        Thread saveThread = new Thread(new SaveIdTask(this, context));
        saveThread.setName(DeviceIdStore.decode("7367756e767f6d23", 81));
        saveThread.start();
    }

    private static String loadFromPrefs(Context context) {
        String loadedId = (String) PrefsUtil.get(context, KEY_ID, "");
        // Turns the empty default into null, so getId returns null both for a missing context and
        // for a missing stored id.
        return TextUtils.isEmpty(loadedId) ? null : loadedId;
    }

    static void saveToPrefs(Context context, String id) {
        PrefsUtil.put(context, KEY_ID, id);
    }

    // Decodes a hex string whose bytes are chained with XOR against the previous byte and the key.
    public static String decode(String source, int key) {
        try {
            // Reads two hex digits per byte, and only lowercase digits are looked up.
            int size = source.length() / 2;
            char[] chars = source.toCharArray();
            byte[] data = new byte[size];
            final String ALG = "0123456789abcdef";
            for (int i = 0; i < size; i++) {
                data[i] = (byte) ((ALG.indexOf(chars[i * 2]) << 4) | ALG.indexOf(chars[i * 2 + 1]));
            }
            // Mixes the caller's key with 0x2D, the first byte with 7, and each later byte with
            // the previous encoded byte, so decoding runs strictly left to right.
            key = key ^ 0x2D;
            data[0] = (byte) (data[0] ^ 7);
            byte m = data[0];
            for (int i = 1; i < size; i++) {
                byte n = data[i];
                data[i] = (byte) (m ^ data[i] ^ key);
                m = n;
            }
            return new String(data, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
