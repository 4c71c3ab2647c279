/*
 * A player control strip that turns taps on its speed, float-window and audio buttons, and
 * press-and-hold on the screenshot button, into calls on one OnPlayOperateListener. Some of these
 * actions are also logged through AnalyticsManager. The speed button cycles through four rates
 * kept in parallel arrays of rates and icons. mSpeedIndex is shared between the tap handler and
 * setRateLogo. Views are found and wired in onFinishInflate, so setRateLogo must not run before
 * that. Every listener call is skipped until setOnPlayOperateListener supplies a listener.
 */
package com.evvovo.xplayer.video.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.analytics.AnalyticsManager;

public class VideoPlayOperateLayer extends FrameLayout implements View.OnTouchListener {

    /**
     * This index points into both mSpeeds and mSpeedDrawable. The tap handler increments it
     * without bound and reads it modulo 4, while setRateLogo sets it back to a value from 0 to 3.
     */
    private int mSpeedIndex = 0;
    /**
     * The array order is the tap cycle: 1 → 1.25 → 1.5 → 0.75 → 1. Both arrays must keep exactly
     * four matching entries, because the code hard-codes % 4.
     */
    private float[] mSpeeds = {1f, 1.25f, 1.5f, 0.75f};
    private int[] mSpeedDrawable = {R.drawable.icon_speed_normal, R.drawable.icon_speed_125, R.drawable.icon_speed_15, R.drawable.icon_speed_075};

    private ImageView mIvSpeed;
    private ImageView mIvFloatWindow;
    private ImageView mIvScreenShots;
    private CheckBox mChbAudio;
    private OnPlayOperateListener mOnPlayOperateListener;

    private long mStartTime;

    public VideoPlayOperateLayer(@NonNull Context context) {
        super(context);
    }

    public VideoPlayOperateLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayOperateLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupView();
    }

    /**
     * Syncs the icon to a rate chosen elsewhere, using exact float equality. For example, 1.5f
     * sets the index to 2. A rate that is not in mSpeeds leaves the index unchanged, so the icon
     * is redrawn from the previous index.
     */
    public void setRateLogo(float rate) {
        if (rate == mSpeeds[0]) {
            mSpeedIndex = 0;
        } else if (rate == mSpeeds[1]) {
            mSpeedIndex = 1;
        } else if (rate == mSpeeds[2]) {
            mSpeedIndex = 2;
        } else if (rate == mSpeeds[3]) {
            mSpeedIndex = 3;
        }
        mIvSpeed.setImageResource(mSpeedDrawable[mSpeedIndex]);
    }

    private void setupView() {
        mIvSpeed = findViewById(R.id.video_play_iv_speed);
        mIvFloatWindow = findViewById(R.id.video_play_iv_float);
        mIvScreenShots = findViewById(R.id.video_play_iv_screenshots);
        mChbAudio = findViewById(R.id.video_play_iv_audio);

        mIvSpeed.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.getInstance().onEvent(getContext(), "play_sp_btn_click");
                // With no listener set, a tap only logs the event. The index and the icon stay as
                // they were.
                if (mOnPlayOperateListener != null) {
                    // The index keeps growing and is wrapped by % 4: five clicks from 0 give 5,
                    // which selects 1.25f.
                    mSpeedIndex++;
                    mIvSpeed.setImageResource(mSpeedDrawable[mSpeedIndex % 4]);
                    mOnPlayOperateListener.onOperateSpeedClick(mIvSpeed, mSpeeds[mSpeedIndex % 4]);
                }
            }
        });

        mIvFloatWindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPlayOperateListener != null) mOnPlayOperateListener.onOperateFloatClick(mIvFloatWindow);
            }
        });

        // The screenshot button uses a touch listener instead of a click listener, so pressing can
        // start GIF capture and releasing or cancelling can stop it.
        mIvScreenShots.setOnTouchListener(this);

        mChbAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.getInstance().onEvent(getContext(), "play_vl_btn_click");
                // A CheckBox toggles its checked state before its click listener runs, so the
                // listener sees the new state.
                if (mOnPlayOperateListener != null) mOnPlayOperateListener.onOperateAudioClick(mChbAudio);
            }
        });
    }

    /**
     * The audio box is checked when audio is off, so enable true unchecks it. setChecked does not
     * fire the click listener, so no callback or analytics event follows.
     */
    public void enableAudio(boolean enable) {
        if(mChbAudio != null){
            mChbAudio.setChecked(!enable);
        }
    }

    public void setOnPlayOperateListener(OnPlayOperateListener onPlayOperateListener) {
        mOnPlayOperateListener = onPlayOperateListener;
    }

    public interface OnPlayOperateListener {
        void onOperateSpeedClick(View view, float rate);

        void onOperateFloatClick(View view);

        /**
         * onOperateTakeGifStart and onOperateTakeGifStop come in pairs from one press: start on
         * ACTION_DOWN, stop on ACTION_UP or ACTION_CANCEL.
         */
        void onOperateTakeGifStart(View view);

        void onOperateTakeGifStop();

        void onOperateAudioClick(CheckBox view);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mOnPlayOperateListener != null) {
                    mOnPlayOperateListener.onOperateTakeGifStart(view);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mOnPlayOperateListener != null) mOnPlayOperateListener.onOperateTakeGifStop();
                break;
            case MotionEvent.ACTION_UP:
                // Only a normal release is logged. A cancelled gesture stops capture without an
                // event.
                AnalyticsManager.getInstance().onEvent(getContext(), "play_sc_btn_click");
                if (mOnPlayOperateListener != null) mOnPlayOperateListener.onOperateTakeGifStop();
                break;
            default:
                break;
        }
        // Returning true on ACTION_DOWN keeps ACTION_UP and ACTION_CANCEL coming to this listener;
        // any other action sends nothing.
        return true;
    }
}
