/*
 * Main-screen top banner with the same flow as the home banner: an AdverItem arrives on UPDATE_AD,
 * the top image is shown, and a tap opens the link. The difference is click reporting. When the
 * link equals one of the two package names in AdverMarketingLink, a report goes out with the
 * matching Top channel code before the link opens. RxBus registration follows attach and detach.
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

public class AdverMainHomeView extends AppCompatImageView
{
    private boolean mRegister;
    /**
     * Item from the latest UPDATE_AD event, read by the click handler.
     */
    private AdverItem mAdverItem;

    public AdverMainHomeView(@NonNull Context context)
    {
        this(context, null);
    }

    public AdverMainHomeView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AdverMainHomeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Installed in the constructor that every other constructor reaches, so no caller has to
        // attach it.
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //统计广告点击
                AnalyticsManager.getInstance().onEvent(getContext(), "home_top_ads_click");
                // Analytics is logged on every tap; reporting and launching need an item with a
                // non-empty link.
                if (mAdverItem != null && !TextUtils.isEmpty(mAdverItem.link))
                {
                    //点击上报
                    if (AdverMarketingLink.ASTROLOGICAL_PK_NAME.equals(mAdverItem.link))
                        AdverMarketingLink.report(mAdverItem.link, AdverMarketingLink.Top_ASTROLOGICAL_CHANNEL);
                    else if (AdverMarketingLink.MUSIC_PK_NAME.equals(mAdverItem.link))
                        AdverMarketingLink.report(mAdverItem.link, AdverMarketingLink.Top_MUSIC_CHANNEL);

                    // Reporting happens before launch and does not wait for the request to finish.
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
        // Replaced on every event, null included; a null or linkless item stops clicks without
        // hiding the view.
        mAdverItem = result;
        if (mAdverItem == null || TextUtils.isEmpty(mAdverItem.link))
            return;

        ViewUtils.showOrGoneView(this, true);
        ImageUtils.get().loadImage(this, result.top);
    }
}
