/*
 * Reads and writes one private preferences file, fetched on each call through AppCore's context;
 * put picks the typed setter from the value's runtime class.
 */
package org.evvovo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.evvovo.common.core.AppCore;

public class SPUtils {

    private static final String FILE_NAME = "xplayer_settings";

    private static SharedPreferences getPreferences() {
        // Android caches SharedPreferences by name, so repeated calls reuse one instance.
        return AppCore.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInteger(String key, int def) {
        // Returns def when the key is missing; a key stored under another type throws
        // ClassCastException.
        return getPreferences().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public static String getString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public static long getLong(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public static float getFloat(String key, float def) {
        return getPreferences().getFloat(key, def);
    }

    /**
     * Stores an Integer, Boolean, String, Long or Float; other types are ignored.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        // The boxed type decides the setter, e.g. 5 goes to putInt and 5L to putLong, while a
        // Double matches no branch.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply();
    }
}
