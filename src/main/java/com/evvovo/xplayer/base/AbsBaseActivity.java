/*
 * Base for the app's activities. Before creation it applies the stored theme; afterwards it fixes
 * portrait orientation, registers with RxBus if the subclass opts in, inflates the root and calls
 * setupView. Subclasses supply the content layout through bindContentView and may supply a title
 * layout through bindTitleView. With a title, a shared root layout supplies stubs for title and
 * content, and the guide overlay and placeholder layers come from stubs in the root view, each
 * inflated on first use. onResume and onPause report the activity to MobclickAgent, and onDestroy
 * undoes any RxBus registration.
 */
package com.evvovo.xplayer.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.config.LocalSettings;
import com.hwangjr.rxbus.RxBus;
import com.umeng.analytics.MobclickAgent;

import org.evvovo.common.utils.ViewUtils;

public abstract class AbsBaseActivity extends AbsRxLifeActivity {

    /**
     * Indexed by LocalSettings.getThemeStyle, so the stored value must be from 0 to 9; anything
     * else throws ArrayIndexOutOfBoundsException in onCreate.
     */
    private int[] themeStyles = new int[]{
            R.style.Theme_One, R.style.Theme_Two, R.style.Theme_Three, R.style.Theme_Four,
            R.style.Theme_Five, R.style.Theme_Six, R.style.Theme_Seven, R.style.Theme_Eight,
            R.style.Theme_Nine, R.style.Theme_Ten};
    private View mRootView;
    @Nullable
    private View mTitleRootView;
    @Nullable
    private View mGuideLayer;
    @Nullable
    private View mPlaceLayer;
    private Activity mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setTheme runs before super.onCreate and before any inflation, so the chosen style
        // reaches the window and the layouts.
        applyTheme();
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mContext = this;

        enableRxBus(true);
        loadRootLayer();
        // setupView runs last, so subclasses see a fully inflated root with the title and content
        // already in place.
        setupView(mRootView);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        enableRxBus(false);
    }


    private void applyTheme() {
        int themeIndex = LocalSettings.getThemeStyle();
        setTheme(themeStyles[themeIndex]);
    }

    protected boolean initRxBus() {
        return false;
    }

    /**
     * Acts only when the subclass opts in through initRxBus. onCreate passes true and onDestroy
     * passes false, so initRxBus must give the same answer both times or the register call is left
     * unpaired.
     */
    protected void enableRxBus(boolean isEnable) {
        if (initRxBus()) {
            if (isEnable) {
                RxBus.get().register(this);
            } else {
                RxBus.get().unregister(this);
            }
        }
    }

    private void loadRootLayer() {
        int layoutResId = bindTitleView();
        // -1 is the default and means no title bar, so the content layout alone becomes the root.
        // Any other id loads the shared root layer and fills its title and content stubs.
        if (layoutResId == -1) {
            mRootView = LayoutInflater.from(this).inflate(bindContentView(), null);
            setContentView(mRootView);
        } else {
            mRootView = LayoutInflater.from(this).inflate(R.layout.base_root_title_layer, null);
            setContentView(mRootView);
            initRootWithTitleView(layoutResId);
        }
    }

    private void initRootWithTitleView(int layoutTitleResId) {
        // Each stub is checked for null because findViewById finds nothing if the root layer lacks
        // that id.
        ViewStub viewStub = mRootView.findViewById(R.id.base_layout_title_bar);
        if (viewStub != null) {
            viewStub.setLayoutResource(layoutTitleResId);
            // The inflated title bar is kept so setTitleViewColor and loadTitleRootView can reach
            // it later.
            mTitleRootView = viewStub.inflate();
        }

        ViewStub contentViewStub = mRootView.findViewById(R.id.base_layout_content);
        if (contentViewStub != null) {
            contentViewStub.setLayoutResource(bindContentView());
            contentViewStub.inflate();
        }
    }



    protected void setupView(View rootView) {
    }

    protected Activity getThisContext() {
        return mContext;
    }

    @LayoutRes
    protected int bindTitleView() {
        return -1;
    }

    @LayoutRes
    protected abstract int bindContentView();

    protected void setTitleViewColor(@ColorRes int colorRes) {
        if (mTitleRootView != null) {
            int color = ContextCompat.getColor(this, colorRes);
            mTitleRootView.setBackgroundColor(color);
        }
    }

    /**
     * Returns null when no title layout was bound.
     */
    protected ViewGroup loadTitleRootView(){
        return (ViewGroup)mTitleRootView;
    }

    protected View loadGuideLayer(@LayoutRes int layout) {
        return loadGuideLayer(layout, false);
    }

    /**
     * Only the first call inflates the stub; later calls ignore layout and isTitleBar and just
     * show the existing view again. Returns null if the stub is not found.
     */
    protected View loadGuideLayer(@LayoutRes int layout, boolean isTitleBar) {
        if (mGuideLayer == null) {
            ViewStub viewStub = mRootView.findViewById(R.id.base_layout_guide);
            if (viewStub != null) {
                viewStub.setLayoutResource(layout);
                mGuideLayer = viewStub.inflate();

                if (isTitleBar) {
                    // 设置该View的布局属性
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mGuideLayer.getLayoutParams();
                    // Pushes the overlay below the title bar by the px_44 dimension; the cast
                    // expects the stub's parent to be a FrameLayout.
                    lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.px_44), 0, 0);
                }
            }
        }
        ViewUtils.showOrGoneView(mGuideLayer, true);
        return mGuideLayer;
    }

    protected void removeGuideLayer() {
        // Hidden, not taken out, because the stub is spent and the next load shows it again.
        ViewUtils.showOrGoneView(mGuideLayer, false);
    }

    /**
     * Follows the same pattern as loadGuideLayer: the stub is inflated once, and later calls only
     * show the view and ignore the layout argument.
     */
    protected View loadPlaceLayer(@LayoutRes int layout) {
        if (mPlaceLayer == null) {
            ViewStub viewStub = mRootView.findViewById(R.id.base_layout_place);
            if (viewStub != null) {
                viewStub.setLayoutResource(layout);
                mPlaceLayer = viewStub.inflate();
            }
        }
        ViewUtils.showOrGoneView(mPlaceLayer, true);
        return mPlaceLayer;
    }

    protected void removePlaceLayer() {
        ViewUtils.showOrGoneView(mPlaceLayer, false);
    }


}
