/*
 * A popup with one subtitle settings button. A click passes the clicked View to
 * OnSubtitleSettingListener and does not close the popup.
 */
package com.evvovo.xplayer.video.window;

import android.content.Context;
import android.view.View;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupWindow;

import org.evvovo.common.utils.ResUtils;

public class VideoSubtitleWindow extends BasePopupWindow {

    public VideoSubtitleWindow(Context context) {
        super(context);
        setupView();
    }

    @Override
    protected int bindContentView() {
        return R.layout.window_video_player_subtitle;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_340);
    }

    @Override
    protected int handleHeight() {
        return ResUtils.getDimenPixRes(R.dimen.px_434);
    }

    private void setupView() {
        View rootView = getContentView();
        rootView.findViewById(R.id.video_subtitle_setting).setOnClickListener(view -> {
            if (mOnSubtitleSettingListener != null) {
                mOnSubtitleSettingListener.onClickSubtitleSetting(view);
            }
        });
    }

    /**
     * This stays null until setOnSubtitleSettingListener is called, and a click with no listener
     * does nothing.
     */
    private OnSubtitleSettingListener mOnSubtitleSettingListener;

    public void setOnSubtitleSettingListener(OnSubtitleSettingListener onSubtitleSettingListener) {
        mOnSubtitleSettingListener = onSubtitleSettingListener;
    }

    public interface OnSubtitleSettingListener {
        /**
         * The argument is the video_subtitle_setting view that received the click.
         */
        void onClickSubtitleSetting(View view);
    }
}
