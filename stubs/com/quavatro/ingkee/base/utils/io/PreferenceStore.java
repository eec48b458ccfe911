// Stand-in for the maker's preference-store library (no registry serves it): values live in SharedPreferences of the AtomManager's context.
package com.quavatro.ingkee.base.utils.io;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavatro.ingkee.atom.AtomManager;

public final class PreferenceStore {
    static final String PREFS_NAME = "ik_preference_store";

    private PreferenceStore() {
    }

    public static StringStore ofString(String key, String defaultValue) {
        return new StringStore(key, defaultValue);
    }

    /** Looked up on each access: stores are often made in static initialisers, before the app context is set. */
    private static SharedPreferences prefs() {
        Context context = AtomManager.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static final class StringStore {
        private final String key;
        private final String defaultValue;
        /** Holds the value while no context is there yet. */
        private volatile String memoryValue;

        StringStore(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.memoryValue = defaultValue;
        }

        public String get() {
            SharedPreferences prefs = prefs();
            return prefs == null ? memoryValue : prefs.getString(key, defaultValue);
        }

        public void set(String value) {
            memoryValue = value;
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putString(key, value).apply();
            }
        }
    }
}
