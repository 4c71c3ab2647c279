/*
 * Sidebar ad for a single AdverItem from UPDATE_AD, showing its side image, icon and text. It
 * opens the link when a touch reaches onInterceptTouchEvent. It starts gone and becomes visible
 * when an item with a link arrives. Nothing is reported or rotated here. RxBus registration
 * follows attach and detach.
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
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.evvovo.common.utils.AppUtils;
import org.evvovo.common.utils.ImageUtils;
import org.evvovo.common.utils.ViewUtils;

public class AdverNavigationView extends FrameLayout
{
    private boolean mRegister;

    private ImageView mIvLogo;
    private ImageView mIvAdverLogo;
    private TextView mTvContent;
    /**
     * Item from the latest event; the touch handler reads it.
     */
    private AdverItem mAdverItem;

    public AdverNavigationView(@NonNull Context context)
    {
        this(context, null);
    }

    public AdverNavigationView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * Hidden at creation; onUpdateAdver shows the view only for an item with a link.
     */
    public AdverNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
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
        // The analytics event is logged before this check, so touches without an ad are counted
        // too.
        if (mAdverItem == null || TextUtils.isEmpty(mAdverItem.link))
            return super.onInterceptTouchEvent(ev);

        // "http" links open the browser, and other values go to the Play Store launcher; the
        // context must be an Activity.
        if (mAdverItem.link.startsWith("http"))
            AppUtils.launchBrowser((Activity) getContext(), mAdverItem.link);
        else
            AppUtils.launchGooglePlay((Activity) getContext(), mAdverItem.link);

        // Returns the superclass result, so opening the link does not consume the touch.
        return super.onInterceptTouchEvent(ev);
    }

    @Subscribe(tags = {@Tag(BusActions.UPDATE_AD)})
    public void onUpdateAdver(AdverItem result)
    {
        // Replaced even when null; the view keeps its earlier visibility and image in that case.
        mAdverItem = result;
        if (mAdverItem == null || TextUtils.isEmpty(mAdverItem.link))
            return;

        ViewUtils.showOrGoneView(this, true);
        ImageUtils.get().loadImage(mIvLogo, result.side);
        ImageUtils.get().loadImage(mIvAdverLogo, result.icon);
        mTvContent.setText(result.content);
    }
}
