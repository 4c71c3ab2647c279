/*
 * A FrameLayout that, once its XML children are inflated, finds its child with the player_surface
 * id and exposes it as the SurfaceView on which video is drawn.
 */
package com.evvovo.xplayer.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.evvovo.xplayer.R;

public class VideoFrameLayer extends FrameLayout
{
    private static final String TAG = "VideoFrameLayer";

    private SurfaceView mSurfaceView;

    public VideoFrameLayer(@NonNull Context context)
    {
        super(context);
    }

    public VideoFrameLayer(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VideoFrameLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The lookup runs only after super.onFinishInflate, because children declared in XML are
        // not attached before then.
        setupView();
    }

    private void setupView()
    {
        mSurfaceView = findViewById(R.id.player_surface);
    }

    /**
     * Returns null if called before inflation finishes, if the view was built in code, or if the
     * layout has no player_surface child.
     */
    public SurfaceView getSurfaceView()
    {
        return mSurfaceView;
    }
}
