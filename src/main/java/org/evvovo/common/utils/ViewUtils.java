/*
 * showOrGoneView skips a null view and hides with GONE, so a hidden view also gives up its space.
 */
package org.evvovo.common.utils;

import android.view.View;

public class ViewUtils {

    public static void enableView(View view, boolean enable) {
        view.setEnabled(enable);
    }

    public static void showOrGoneView(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
