/*
 * A popup menu anchored to the given view. Its items are inflated once, in the constructor, from
 * the audiosub_tracks menu resource.
 */
package com.evvovo.xplayer.video.window;

import android.content.Context;
import android.view.View;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupMenu;

public class VideoOperateMoreMenu extends BasePopupMenu {

    public VideoOperateMoreMenu(Context context, View anchor) {
        super(context, anchor);
        setupView();
    }

    private void setupView() {
        getMenuInflater().inflate(R.menu.audiosub_tracks, getMenu());
    }
}
