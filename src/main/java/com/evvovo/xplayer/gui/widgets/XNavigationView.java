/*
 * A navigation drawer view that, once inflated, registers itself as the click listener of each
 * direct child of the home_nav_linear_layer container. It forwards each click by view id to a
 * single OnViewClickListener and then asks that listener to close the drawer. While no listener is
 * set, clicks are ignored.
 */
package com.evvovo.xplayer.gui.widgets;

import android.content.Context;
import android.support.design.widget.NavigationView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.xplayer.R;

public class XNavigationView extends NavigationView implements View.OnClickListener
{
    private OnViewClickListener mOnViewClickListener;

    public XNavigationView(Context context)
    {
        super(context);
    }

    public XNavigationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public XNavigationView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The child views exist only once inflation is done, so wiring happens here; a view built
        // in code with a plain constructor never gets this call, and its items stay unwired.
        setupView();
    }

    private void setupView()
    {
        // The inflated layout must contain this container, or getChildCount fails on null. Only
        // direct children get the listener, not views nested inside them.
        ViewGroup linearLayer = findViewById(R.id.home_nav_linear_layer);
        int count = linearLayer.getChildCount();
        for (int i = 0; i < count; i++)
        {
            View view = linearLayer.getChildAt(i);
            view.setOnClickListener(this);
        }
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener)
    {
        this.mOnViewClickListener = onViewClickListener;
    }


    @Override
    public void onClick(View v)
    {
        if (mOnViewClickListener != null)
        {
            int id = v.getId();
            // A child whose id is not in this chain gets no item callback, but the drawer still
            // closes.
            if (id == R.id.home_nav_tv_theme)
            {
                mOnViewClickListener.onClickNavTheme(v);
            } else if (id == R.id.home_nav_tv_safe)
            {
                mOnViewClickListener.onClickNavSafe(v);
            } else if (id == R.id.home_nav_tv_stream)
            {
                mOnViewClickListener.onClickNavStream(v);
            } else if (id == R.id.home_nav_tv_sleep)
            {
                mOnViewClickListener.onClickNavSleep(v);
            } else if (id == R.id.home_nav_tv_feedback)
            {
                mOnViewClickListener.onClickNavFeedback(v);
            } else if (id == R.id.home_nav_tv_version)
            {
                mOnViewClickListener.onClickNavVersion(v);
            }
            // Runs after every click while a listener is set, following any item callback.
            mOnViewClickListener.onCloseDrawer();
        }
    }

    public interface OnViewClickListener
    {
        void onCloseDrawer();

        void onClickNavTheme(View v);

        void onClickNavSafe(View v);

        void onClickNavStream(View v);

        void onClickNavSleep(View v);

        void onClickNavFeedback(View v);

        void onClickNavVersion(View v);
    }
}
