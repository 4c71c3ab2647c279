/*
 * Shows short toasts through AppCore's application context; the int overload takes a string
 * resource id, not a number to print.
 */
package org.evvovo.common.utils;

import android.widget.Toast;

import org.evvovo.common.core.AppCore;

public class ToastUtils {

    public static void showShort(String message) {
        Toast.makeText(AppCore.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(int resId) {
        Toast.makeText(AppCore.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
