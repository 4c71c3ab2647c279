package org.evvovo.common.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    public static void enableView(View view, boolean enable) {
        view.setEnabled(enable);
    }

    /**
     * Takes the view out of its parent; a null view or one without a parent is left alone.
     */
    public static void removeView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void showOrGoneView(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
