// Stand-in for the Shuzilm device-id service (not served by any registry): ids made once per install and kept in SharedPreferences.
package cn.shuzilm.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class IdService {

    public interface Listener {
        void onId(String id);
    }

    private IdService() {
    }

    /** The device id: made on the first query, the same afterwards. */
    public static void getSmid(Context context, Listener listener) {
        listener.onId(storedId(context, "smid"));
    }

    /** The anonymous device id: made on the first query, the same afterwards. */
    public static void getOaid(Context context, Listener listener) {
        listener.onId(storedId(context, "oaid"));
    }

    private static synchronized String storedId(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("shuzilm_ids", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
