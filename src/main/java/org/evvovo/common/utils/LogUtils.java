/*
 * Wraps android.util.Log; d formats only when args are given, so a plain message containing '%' is
 * logged as is.
 */
package org.evvovo.common.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, args.length > 0 ? String.format(format, args) : format);
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
