/*
 * A popup of four buttons, each of which passes a fixed integer code to
 * OnVideoScreenListener.onClickResizeWindow. Unlike VideoMorePopupWindow, clicks here do not
 * dismiss the popup, so it stays open after a choice.
 */
package com.evvovo.xplayer.video.window;

import android.content.Context;
import android.view.View;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupWindow;

import org.evvovo.common.utils.ResUtils;

public class VideoScreenWindow extends BasePopupWindow {

    public VideoScreenWindow(Context context) {
        super(context);
        setupView();
    }

    @Override
    protected int bindContentView() {
        return R.layout.window_video_player_screen;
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
        // The codes are fit 1, original 5, 16ratio9 3 and 4ratio3 4. They follow neither the
        // button order nor a consecutive range, so each button's code has to be edited on its own
        // line.
        rootView.findViewById(R.id.video_play_screen_fit).setOnClickListener(view -> {
            if (mOnVideoScreenListener != null) {
                mOnVideoScreenListener.onClickResizeWindow(1);
            }
        });
        rootView.findViewById(R.id.video_play_screen_original).setOnClickListener(view -> {
            if (mOnVideoScreenListener != null) {
                mOnVideoScreenListener.onClickResizeWindow(5);
            }
        });
        rootView.findViewById(R.id.video_play_screen_16ratio9).setOnClickListener(view -> {
            if (mOnVideoScreenListener != null) {
                mOnVideoScreenListener.onClickResizeWindow(3);
            }
        });
        rootView.findViewById(R.id.video_play_screen_4ratio3).setOnClickListener(view -> {
            if (mOnVideoScreenListener != null) {
                mOnVideoScreenListener.onClickResizeWindow(4);
            }
        });
    }

    /**
     * This stays null until setOnVideoScreenListener is called, and a click with no listener does
     * nothing.
     */
    private OnVideoScreenListener mOnVideoScreenListener;

    public void setOnVideoScreenListener(OnVideoScreenListener onVideoScreenListener) {
        mOnVideoScreenListener = onVideoScreenListener;
    }

    public interface OnVideoScreenListener {
        /**
         * Here resizeMode is only ever 1, 3, 4 or 5, the values sent by this window.
         */
        void onClickResizeWindow(int resizeMode);
    }
}
