/*
 * A progress bar that switches between two progress drawables depending on whether progress is at
 * most or above 1000. It notifies OnProgressCallback at the moment progress rises past 1000 from
 * the lower state.
 */
package com.evvovo.xplayer.video.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.evvovo.xplayer.R;

import org.evvovo.common.utils.ResUtils;

/**
 * @Desc 自定义进度条
 */
public class VideoProgress extends ProgressBar {

    private OnProgressCallback mOnProgressCallback;
    /**
     * This flag is 1 after the normal drawable is set and 0 at start or after the over drawable is
     * set, so each drawable is applied only on a state change.
     */
    private int type;

    public VideoProgress(Context context) {
        super(context);
    }

    public VideoProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Trace: 500 switches the flag from 0 to 1 and sets the normal drawable. 1200 switches it
        // to 0, sets the over drawable and fires onEnterGifMode once. 1300 then changes nothing,
        // and 800 returns to the normal drawable. A first call above 1000 matches neither branch,
        // so no callback fires.
        if (progress <= 1000 && type == 0) {
            type = 1;
            setProgressDrawable(ResUtils.getDrawableRes(R.drawable.video_take_capture_progress));
        } else if (progress > 1000 && type == 1) {// 当进入动图模式时修改样式
            type = 0;
            setProgressDrawable(ResUtils.getDrawableRes(R.drawable.video_take_capture_progress_over));
            if (mOnProgressCallback != null) mOnProgressCallback.onEnterGifMode();
        }
        // The value is always passed on to ProgressBar, whichever branch ran.
        super.setProgress(progress);
    }

    public void setOnProgressCallback(OnProgressCallback onProgressCallback) {
        mOnProgressCallback = onProgressCallback;
    }

    public interface OnProgressCallback {
        void onEnterGifMode();
    }

}
