/*
 * Looks up resources through AppCore's application context, so callers need no Context, but
 * AppCore.init must run first or each call fails on a null context.
 */
package org.evvovo.common.utils;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import org.evvovo.common.core.AppCore;

public class ResUtils {

    public static String getStringRes(int id) {
        return AppCore.getContext().getString(id);
    }

    public static String getStringRes(int id, Object... args) {
        // Formats the resource with args, e.g. a string "%1$d videos" with 2 gives "2 videos".
        return AppCore.getContext().getString(id, args);
    }

    public static int getDimenPixRes(int id) {
        return AppCore.getContext().getResources().getDimensionPixelSize(id);
    }

    public static Drawable getDrawableRes(int id) {
        return ContextCompat.getDrawable(AppCore.getContext(), id);
    }

    public static String[] getStringArrayRes(int id) {
        return AppCore.getContext().getResources().getStringArray(id);
    }

    public static int getColorRes(int id) {
        return ContextCompat.getColor(AppCore.getContext(), id);
    }
}
