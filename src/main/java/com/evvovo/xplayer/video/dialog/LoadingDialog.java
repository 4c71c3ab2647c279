/*
 * Adds nothing to the common LoadingDialog; it only forwards the context.
 */
package com.evvovo.xplayer.video.dialog;

import android.content.Context;

public class LoadingDialog extends org.evvovo.common.dialog.LoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
