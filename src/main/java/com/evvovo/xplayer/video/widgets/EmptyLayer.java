/*
 * A frame layout whose only behaviour is showing a notice text in its child text view, found by id
 * once inflation has finished.
 */
package com.evvovo.xplayer.video.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvovo.xplayer.R;

public class EmptyLayer extends FrameLayout {

    private TextView mTvNotify;

    public EmptyLayer(@NonNull Context context) {
        super(context);
    }

    public EmptyLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The text view is looked up only after inflation. Until then, or if the layout has no
        // child with this id, both setNotify overloads do nothing.
        mTvNotify = findViewById(R.id.empty_text);
    }

    public void setNotify(String title) {
        if (mTvNotify != null) {
            mTvNotify.setText(title);
        }
    }

    /**
     * The int is passed to TextView.setText(int), so it must be a string resource id and not a
     * number to display.
     */
    public void setNotify(int titleRes) {
        if (mTvNotify != null) {
            mTvNotify.setText(titleRes);
        }
    }
}
