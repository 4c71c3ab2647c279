/*
 * Inflates a fixed-size layout and attaches click handlers to its four entries. The only state is
 * the listener field. Each handler reads that field at click time, so setOnVideoPlayPopupListener
 * may be called after construction and still take effect.
 */
package com.evvovo.xplayer.video.window;

import android.content.Context;
import android.view.View;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupWindow;

import org.evvovo.common.utils.ResUtils;

/**
 * Overflow menu with four entries. Each entry reports to OnVideoPlayPopupListener and then closes
 * the popup.
 */
public class VideoMorePopupWindow extends BasePopupWindow {
    @Override
    protected int bindContentView() {
        return R.layout.window_video_player_pop_option;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_340);
    }

    @Override
    protected int handleHeight() {
        return ResUtils.getDimenPixRes(R.dimen.px_255);
    }

    public VideoMorePopupWindow(Context context) {
        super(context);
        setupView();
    }

    private void setupView() {
        View rootView = getContentView();
        // The listener call comes before dismiss(), so the listener runs while the popup is still
        // showing.
        rootView.findViewById(R.id.video_play_menu_option).setOnClickListener(view -> {
            // A missing listener skips only the callback, and the click still closes the popup.
            if (mOnVideoPlayPopupListener != null) {
                mOnVideoPlayPopupListener.onMenuClickPlayOption();
            }
            dismiss();
        });
        rootView.findViewById(R.id.video_play_menu_audio_track).setOnClickListener(view -> {
            if (mOnVideoPlayPopupListener != null) {
                mOnVideoPlayPopupListener.onMenuClickAudioTrack();
            }
            dismiss();
        });
        rootView.findViewById(R.id.video_play_munu_screen).setOnClickListener(view -> {
            if (mOnVideoPlayPopupListener != null) {
                mOnVideoPlayPopupListener.onMenuClickScreenMode();
            }
            dismiss();
        });
        rootView.findViewById(R.id.video_play_menu_subtitle).setOnClickListener(view -> {
            if (mOnVideoPlayPopupListener != null) {
                mOnVideoPlayPopupListener.onMenuClickSubtitle();
            }
            dismiss();
        });
    }

    /**
     * This stays null until setOnVideoPlayPopupListener is called, and each handler checks for
     * null before using it.
     */
    private OnVideoPlayPopupListener mOnVideoPlayPopupListener;

    public void setOnVideoPlayPopupListener(OnVideoPlayPopupListener onVideoPlayPopupListener) {
        mOnVideoPlayPopupListener = onVideoPlayPopupListener;
    }

    /**
     * 操作选项的点击监听
     */
    public interface OnVideoPlayPopupListener {
        /**
         * Called from the video_play_menu_option entry.
         */
        void onMenuClickPlayOption();

        /**
         * Called from the video_play_menu_audio_track entry.
         */
        void onMenuClickAudioTrack();

        /**
         * Called from the video_play_munu_screen entry.
         */
        void onMenuClickScreenMode();

        /**
         * Called from the video_play_menu_subtitle entry.
         */
        void onMenuClickSubtitle();
    }
}
