/*
 * Builds the whole dialog in the constructor; requestWindowFeature has to come before
 * setContentView, because Android refuses window features once content is set.
 */
package org.evvovo.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Dialog without a title that shows an indeterminate ProgressBar.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
    }
}
