package cn.zenbedex.android.shell.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The errors recorded during collection, one per type, in the order they were first recorded. */
public class CollectorError {

    public enum TYPE {
        ERROR_SHORT_INTERVAL("101"),
        ERROR_PROFILE_DELAY("102"),
        ERROR_ALWAYS_DEMOTION("103"),
        ERROR_JSONERROR("104"),
        ERROR_PROFILE_FAILED("105"),
        ERROR_TASK_TIMEOUT("106");

        public final String code;

        TYPE(String code) {
            this.code = code;
        }
    }

    private static final Map<TYPE, String> ERRORS = new LinkedHashMap<TYPE, String>();

    public static synchronized void addError(TYPE type, String msg) {
        ERRORS.put(type, msg == null ? "" : msg);
    }

    public static void addError(TYPE type, JSONObject msg) {
        addError(type, msg == null ? null : msg.toString());
    }

    public static synchronized void remove(TYPE type) {
        ERRORS.remove(type);
    }

    /** The codes of the recorded errors, comma separated; "" when there are none. */
    public static synchronized String getErrorCode() {
        StringBuilder sb = new StringBuilder();
        for (TYPE type : ERRORS.keySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(type.code);
        }
        return sb.toString();
    }

    /** The messages of the recorded errors, in the order of getErrorCode, comma separated. */
    public static synchronized String getErrorMsg() {
        StringBuilder sb = new StringBuilder();
        for (String msg : ERRORS.values()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(msg);
        }
        return sb.toString();
    }

    public static JSONObject catchErr(Throwable t) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error", t.getClass().getName());
            jsonObject.put("msg", String.valueOf(t.getMessage()));
        } catch (JSONException ignored) {
        }
        return jsonObject;
    }
}
