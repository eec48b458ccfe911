// Stand-in for the maker's common-parameters model (no registry serves it): values come from system properties "atom.<name>" (e.g. atom.appid, atom.oaid).
package com.quavatro.ingkee.atom;

import java.util.HashMap;
import java.util.Map;

public final class AtomModel {
    static final String PREFIX = "atom.";
    static final String DEFAULT_APP_ID = "app";

    /** "atom.appid", else a plain default so callers that need one can run. */
    public String getAppId() {
        return System.getProperty(PREFIX + "appid", DEFAULT_APP_ID);
    }

    /** "atom.oaid", else empty. */
    public String getOaid() {
        return System.getProperty(PREFIX + "oaid", "");
    }

    /** The atom params: every "atom.<name>" property under <name>, with appid always present. */
    public Map<String, String> toNewMap() {
        Map<String, String> map = new HashMap<>();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith(PREFIX) && name.length() > PREFIX.length()) {
                map.put(name.substring(PREFIX.length()), System.getProperty(name));
            }
        }
        map.put("appid", getAppId());
        return map;
    }
}
