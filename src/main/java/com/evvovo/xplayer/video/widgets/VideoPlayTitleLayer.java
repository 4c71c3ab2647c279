/*
 * The player's top bar, which forwards taps on its back, background and more buttons to one
 * OnTitleLayerOperateListener. Only the background tap is also logged through AnalyticsManager.
 * Buttons are found and wired in onFinishInflate, and taps arriving before a listener is set are
 * dropped.
 */
package com.evvovo.xplayer.video.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.analytics.AnalyticsManager;

public class VideoPlayTitleLayer extends FrameLayout {

    private ImageView mIvBack;
    private ImageView mIvBackground;
    private ImageView mIvMore;
    private OnTitleLayerOperateListener mOnTitleLayerOperateListener;

    public VideoPlayTitleLayer(@NonNull Context context) {
        // The shorter constructors chain to the three-argument one, passing null attributes and a
        // default style of 0.
        this(context, null);
    }

    public VideoPlayTitleLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayTitleLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupView();
    }

    /**
     * All three ids must be present in the inflated layout. Otherwise setOnClickListener throws a
     * NullPointerException during inflation.
     */
    private void setupView() {
        mIvBack = findViewById(R.id.video_iv_back);
        mIvBackground = findViewById(R.id.video_iv_background);
        mIvMore = findViewById(R.id.video_iv_more);

        mIvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnTitleLayerOperateListener != null) mOnTitleLayerOperateListener.onTitleLayerClickBack(view);
            }
        });

        mIvBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsManager.getInstance().onEvent(getContext(), "play_bg_btn_click");
                if (mOnTitleLayerOperateListener != null) mOnTitleLayerOperateListener.onTitleLayerClickBackground(view);
            }
        });

        mIvMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnTitleLayerOperateListener != null) mOnTitleLayerOperateListener.onTitleLayerClickMore(view);
            }
        });
    }

    /**
     * Returns the more button itself, which stays null until onFinishInflate has run.
     */
    public View getOperateMoreView() {
        return mIvMore;
    }


    public void setOnTitleLayerOperateListener(OnTitleLayerOperateListener onTitleLayerOperateListener) {
        mOnTitleLayerOperateListener = onTitleLayerOperateListener;
    }

    /**
     * Each callback receives the button view that was tapped.
     */
    public interface OnTitleLayerOperateListener {

        void onTitleLayerClickBack(View view);

        void onTitleLayerClickBackground(View view);

        void onTitleLayerClickMore(View view);
    }
}
