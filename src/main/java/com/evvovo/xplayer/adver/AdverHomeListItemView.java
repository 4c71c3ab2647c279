/*
 * Shows one video ad in a list row, fetched over HTTP, and stays gone until an ad that has a link
 * is picked. After inflation it binds its child views. If no response is cached and LocalSettings
 * allows ads, it posts the request; otherwise it redraws from the cached response. The observer
 * caches the reply and calls setData on the main thread, and setData picks an ad not yet recorded
 * as shown. The handleClick and handleRefresh callbacks from IHomeVideoListener record the clicked
 * id, update the stored show-ads flag and open the link, or redo the pick. RxBus registration is
 * paired with attach and detach.
 */
package com.evvovo.xplayer.adver;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.analytics.AnalyticsManager;
import com.evvovo.xplayer.config.LocalSettings;
import com.evvovo.xplayer.home.bean.AdverVideoItem;
import com.evvovo.xplayer.home.bean.AdverVideoResp;
import com.evvovo.xplayer.video.widgets.RoundAngleImageView;
import com.hwangjr.rxbus.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.evvovo.common.base.CommonObserver;
import org.evvovo.common.bean.HttpParams;
import org.evvovo.common.network.custom.HttpUtils;
import org.evvovo.common.utils.AppUtils;
import org.evvovo.common.utils.ImageUtils;
import org.evvovo.common.utils.ViewUtils;

public class AdverHomeListItemView extends FrameLayout implements IHomeVideoListener
{
    /**
     * Set on attach and cleared on detach so register and unregister each run once per attach
     * cycle.
     */
    private boolean mRegister;

    private RoundAngleImageView mIvLogo;
    private ImageView mIvAdLogo;
    private TextView mtvTitle;
    private TextView mtvDescription;
    private ImageView mIvMore;

    /**
     * Cached reply; once set, onFinishInflate and handleRefresh redraw from it without a new
     * request.
     */
    private AdverVideoResp mAdverResp;
    /**
     * Ad currently displayed and the one handleClick acts on; null until setData finds an unshown
     * ad.
     */
    private AdverVideoItem mAdverVideoItem;

    public AdverHomeListItemView(@NonNull Context context)
    {
        super(context);
    }

    public AdverHomeListItemView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Starts gone; only setData makes it visible, and only after choosing an ad with a non-empty
     * link.
     */
    public AdverHomeListItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        ViewUtils.showOrGoneView(this, false);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mIvLogo = findViewById(R.id.ad_item_thumbnail);
        mIvAdLogo = findViewById(R.id.ad_logo);
        mtvTitle = findViewById(R.id.ad_item_title);
        mIvMore = findViewById(R.id.ad_item_more);
        mtvDescription = findViewById(R.id.ad_item_description);

        HttpParams httpParams = HttpParams.get();

        // Network only when nothing is cached and the ad switch is on; with a cached reply the
        // view is just redrawn.
        if (mAdverResp == null && LocalSettings.hasShowAdver())
        {
            // The POST runs on a new thread, and results are delivered on the main thread so
            // setData can touch views.
            disposable = HttpUtils.doPost("http://ads.example/player/video-ad", httpParams, AdverVideoResp.class)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new CommonObserver<AdverVideoResp>()
                    {
                        @Override
                        public void onNext(AdverVideoResp value)
                        {
                            // The switch is checked again because it may change while the request
                            // is in flight; an empty or null reply leaves the view gone.
                            if (value == null || !value.hasVideos() || !LocalSettings.hasShowAdver())
                                return;
                            mAdverResp = value;
                            setData();
                        }

                        @Override
                        public void onComplete()
                        {
                            super.onComplete();
                        }
                    });
        }
        else if (mAdverResp != null)
        {
            setData();
        }
    }

    /**
     * Observer returned by subscribeWith for the ad request.
     */
    private CommonObserver<AdverVideoResp> disposable;

    /**
     * Needs mAdverResp to be non-null. The loop keeps overwriting, so the last ad whose id does
     * not occur in the stored shown-ads string wins. Whole ids between commas are compared. If
     * no ad qualifies, the earlier selection is kept.
     */
    private void setData()
    {
        String showedAdver = LocalSettings.getShowedAdver();
        for (AdverVideoItem adItem : mAdverResp.ads)
        {
            // Example: stored "3,7," becomes ",3,7,"; id 7 gives ",7,", which is found and
            // skipped, while id 5 is not found and is selected.
            if (!("," + showedAdver).contains("," + adItem.getId() + ","))
                mAdverVideoItem = adItem;
        }

        // With no pick or an empty link the view is left as it was, which is gone on the first
        // pass.
        if (mAdverVideoItem == null || TextUtils.isEmpty(mAdverVideoItem.link))
            return;

        ViewUtils.showOrGoneView(this, true);
        ImageUtils.get().loadImage(mIvLogo, mAdverVideoItem.logo);
        ImageUtils.get().loadImage(mIvAdLogo, mAdverVideoItem.icon);
        mtvTitle.setText(mAdverVideoItem.name);
        mtvDescription.setText(mAdverVideoItem.content);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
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
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return super.onInterceptTouchEvent(ev);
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

    /**
     * The analytics event is logged on every call, even when no ad has been picked.
     */
    @Override
    public void handleClick()
    {
        //统计广告点击
        AnalyticsManager.getInstance().onEvent(getContext(), "home_list_ads_click");
        if (mAdverVideoItem != null)
        {
            // Saves the click time and id, then repeats setData's comma test on the updated string
            // and stores whether any unshown ad remains, for example false once every id is
            // recorded.
            LocalSettings.saveClickAdverTime();
            LocalSettings.saveShowedAdver(String.valueOf(mAdverVideoItem.getId()));

            String showedAdver = LocalSettings.getShowedAdver();
            boolean isShowAdver = false;
            // mAdverResp is non-null here because mAdverVideoItem is only assigned inside setData,
            // which reads from it.
            for (AdverVideoItem ad : mAdverResp.ads)
            {
                if (!("," + showedAdver).contains("," + ad.getId() + ","))
                    isShowAdver = true;
            }
            LocalSettings.updateIsShowAdver(isShowAdver);
            // Only the two known package links are reported, using the video-list channel codes.
            if (!TextUtils.isEmpty(mAdverVideoItem.link))
            {
                //点击上报
                if (AdverMarketingLink.ASTROLOGICAL_PK_NAME.equals(mAdverVideoItem.link))
                    AdverMarketingLink.report(mAdverVideoItem.link, AdverMarketingLink.Video_ASTROLOGICAL_CHANNEL);
                else if (AdverMarketingLink.MUSIC_PK_NAME.equals(mAdverVideoItem.link))
                    AdverMarketingLink.report(mAdverVideoItem.link, AdverMarketingLink.Video_MUSIC_CHANNEL);

                // Links starting with "http" open in the browser; anything else is passed to the
                // Play Store launcher. The context cast needs an Activity.
                if (mAdverVideoItem.link.startsWith("http"))
                    AppUtils.launchBrowser((Activity) getContext(), mAdverVideoItem.link);
                else
                    AppUtils.launchGooglePlay((Activity) getContext(), mAdverVideoItem.link);
            }
        }
    }

    /**
     * Repeats the pick from the cached reply, so a newly recorded shown id moves the row to
     * another ad; does nothing before the first reply.
     */
    @Override
    public void handleRefresh()
    {
        if (mAdverResp != null)
            setData();
    }
}
