package cn.zenbedex.android.shell.utils;

import cn.zenbedex.android.collect.config.ReportKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class BoxUtil {

    /** Longest box text kept whole. */
    static final int MAX_BOX_LENGTH = 8192;

    /**
     * The box as text. A box over MAX_BOX_LENGTH carries the fallback URL in place of its data
     * (no data at all when there is no fallback URL).
     */
    public static String limitBox(JSONObject box, String fallbackUrl) throws JSONException {
        String text = box.toString();
        if (text.length() <= MAX_BOX_LENGTH) {
            return text;
        }
        box.put(ReportKeys.DATA, fallbackUrl);
        return box.toString();
    }
}
