/*
 * Sidebar ad that receives a whole AdverResp on UPDATE_ALL_AD and shows its first banner's side
 * image, icon and text. It stays gone until refreshAdver finds a banner with a link. A touch seen
 * by onInterceptTouchEvent logs analytics, reports known package links with the SIDE channels and
 * opens the link. It then adds the current id to listIds and moves to the first banner whose id is
 * not yet listed. Touch events still go to the children because the method returns the superclass
 * result.
 */
package com.evvovo.xplayer.adver;

import android.app.Activity;
import android.content.Context;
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
import com.evvovo.xplayer.constants.BusActions;
import com.evvovo.xplayer.home.bean.AdverItem;
import com.evvovo.xplayer.home.bean.AdverResp;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;

import org.evvovo.common.utils.AppUtils;
import org.evvovo.common.utils.ImageUtils;
import org.evvovo.common.utils.ViewUtils;

public class AdverMainNavigationView extends FrameLayout
{
    private boolean mRegister;

    private ImageView mIvLogo;
    private ImageView mIvAdverLogo;
    private TextView mTvContent;
    private AdverItem mAdverItem;

    /**
     * Latest response; the touch path loops over its banners, which is reachable only after
     * onUpdateAdver has set mAdverItem from it.
     */
    private AdverResp mValue;

    /**
     * Ids of banners already opened from this view; only grows, and it can hold repeats.
     */
    private ArrayList<Integer> listIds = new ArrayList<Integer>();

    public AdverMainNavigationView(@NonNull Context context)
    {
        this(context, null);
    }

    public AdverMainNavigationView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public AdverMainNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        ViewUtils.showOrGoneView(this, false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        mIvLogo = findViewById(R.id.home_navigation_iv_logo);
        mIvAdverLogo = findViewById(R.id.dialog_adver_iv_logo);
        mTvContent = findViewById(R.id.dialog_adver_tv_content);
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

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        //统计广告点击
        AnalyticsManager.getInstance().onEvent(getContext(), "sidebar_ads_click");
        // With no banner yet, the touch is only logged and passed on.
        if (mAdverItem == null)
            return super.onInterceptTouchEvent(ev);

        if (!TextUtils.isEmpty(mAdverItem.link))
        {
            //点击上报
            if (AdverMarketingLink.ASTROLOGICAL_PK_NAME.equals(mAdverItem.link))
                AdverMarketingLink.report(mAdverItem.link, AdverMarketingLink.SIDE_ASTROLOGICAL_CHANNEL);
            else if (AdverMarketingLink.MUSIC_PK_NAME.equals(mAdverItem.link))
                AdverMarketingLink.report(mAdverItem.link, AdverMarketingLink.SIDE_MUSIC_CHANNEL);

            if (mAdverItem.link.startsWith("http"))
                AppUtils.launchBrowser((Activity) getContext(), mAdverItem.link);
            else
                AppUtils.launchGooglePlay((Activity) getContext(), mAdverItem.link);
        }
        // Example: banners 4, 9, 2 with 4 shown. The first touch lists [4] and picks 9; the next
        // lists [4, 9] and picks 2. After that nothing qualifies and 2 stays shown.
        listIds.add(mAdverItem.id);
        for (AdverItem banner : mValue.banners)
        {
            boolean isShow = true;
            for (Integer id : listIds)
            {
                if (banner.id == id)
                {
                    isShow = false;
                    break;
                }
            }
            if (isShow)
            {
                mAdverItem = banner;
                break;
            }
        }

        refreshAdver();

        // The event is not consumed, so child views still receive it after the link opens.
        return super.onInterceptTouchEvent(ev);
    }

    @Subscribe(tags = {@Tag(BusActions.UPDATE_ALL_AD)})
    public void onUpdateAdver(AdverResp value)
    {
        mValue = value;
        // A null reply or one without banners keeps the previous banner but still replaces mValue.
        if (mValue != null && mValue.hasBanners())
            mAdverItem = mValue.banners.get(0);
        refreshAdver();
    }

    private void refreshAdver()
    {
        // A linkless banner leaves the view unchanged, so it stays gone if nothing was shown
        // before.
        if (mAdverItem == null || TextUtils.isEmpty(mAdverItem.link))
            return;

        ViewUtils.showOrGoneView(this, true);
        ImageUtils.get().loadImage(mIvLogo, mAdverItem.side);
        ImageUtils.get().loadImage(mIvAdverLogo, mAdverItem.icon);
        mTvContent.setText(mAdverItem.content);
    }
}
