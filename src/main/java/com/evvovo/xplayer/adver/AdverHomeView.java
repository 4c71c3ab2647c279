/*
 * Top image banner that receives a single AdverItem on the RxBus UPDATE_AD tag and opens its link
 * when tapped. It registers on attach and unregisters on detach, so updates reach it only while it
 * is in a window. Each event replaces the stored item. An item with a link makes the view visible
 * and loads its top image. Unlike the navigation views, the constructor does not hide the view.
 */
package com.evvovo.xplayer.adver;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evvovo.xplayer.analytics.AnalyticsManager;
import com.evvovo.xplayer.constants.BusActions;
import com.evvovo.xplayer.home.bean.AdverItem;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.evvovo.common.utils.AppUtils;
import org.evvovo.common.utils.ImageUtils;
import org.evvovo.common.utils.ViewUtils;

public class AdverHomeView extends AppCompatImageView
{
    private boolean mRegister;
    /**
     * Last item received from the bus; the click handler reads it, and it is null before the first
     * event.
     */
    private AdverItem mAdverItem;

    public AdverHomeView(@NonNull Context context)
    {
        this(context, null);
    }

    public AdverHomeView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AdverHomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Set in the three-argument constructor, which the shorter constructors delegate to, so
        // every instance gets it.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //统计广告点击
                AnalyticsManager.getInstance().onEvent(getContext(), "home_ads_click");
                // With no item or an empty link a tap only logs the analytics event.
                if (mAdverItem != null && !TextUtils.isEmpty(mAdverItem.link))
                {
                    // "http" links open the browser; other values are treated as Play Store ids.
                    // The context must be an Activity for the cast.
                    if (mAdverItem.link.startsWith("http"))
                        AppUtils.launchBrowser((Activity) getContext(), mAdverItem.link);
                    else
                        AppUtils.launchGooglePlay((Activity) getContext(), mAdverItem.link);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        if (!mRegister)
        {
            mRegister = true;
            RxBus.get().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mRegister)
        {
            mRegister = false;
            RxBus.get().unregister(this);
        }
    }

    @Subscribe(tags = {@Tag(BusActions.UPDATE_AD)})
    public void onUpdateAdver(AdverItem result)
    {
        // Stored even when null or linkless, which disables clicks while a previously loaded image
        // stays on screen.
        mAdverItem = result;
        if (mAdverItem == null || TextUtils.isEmpty(mAdverItem.link))
            return;

        ViewUtils.showOrGoneView(this, true);
        ImageUtils.get().loadImage(this, result.top);
    }
}
