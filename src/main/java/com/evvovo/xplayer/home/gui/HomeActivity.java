/*
 * Home screen activity. It sets up a two-page pager with tabs, a drawer of settings actions, a
 * search box that filters the page being shown, and a frame that holds a pushed folder-group list.
 * Sort and view-mode changes arrive over RxBus and go only to the current page. A sleep broadcast
 * closes every activity in the task. When ads are enabled, a banner request is made and its result
 * is posted on the bus for the ad views. setupView registers the receiver and starts the ad
 * subscription, and onDestroy releases both.
 */
package com.evvovo.xplayer.home.gui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsBaseActivity;
import com.evvovo.xplayer.config.LocalSettings;
import com.evvovo.xplayer.constants.BusActions;
import com.evvovo.xplayer.feedback.FeedBackActivity;
import com.evvovo.xplayer.gui.widgets.XNavigationView;
import com.evvovo.xplayer.home.adapter.HomePageAdapter;
import com.evvovo.xplayer.home.bean.AdverResp;
import com.evvovo.xplayer.home.dialog.SleepCustomDialog;
import com.evvovo.xplayer.home.dialog.SleepDialog;
import com.evvovo.xplayer.home.dialog.StreamDialog;
import com.evvovo.xplayer.home.dialog.ThemeSettingDialog;
import com.evvovo.xplayer.home.window.HomeMenuMoreWindow;
import com.evvovo.xplayer.video.secret.SecretActivity;
import com.evvovo.xplayer.video.secret.UnSecretActivity;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.base.CommonObserver;
import org.evvovo.common.bean.HttpParams;
import org.evvovo.common.network.custom.HttpUtils;
import org.evvovo.common.utils.LogUtils;
import org.evvovo.common.utils.ToastUtils;
import org.evvovo.common.utils.ViewUtils;
import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.gui.browser.SortableFragment;
import org.videolan.vlc.interfaces.Filterable;

/**
 * 首页：视频与视频夹两页，侧边栏和广告横幅
 */
public class HomeActivity extends AbsBaseActivity implements XNavigationView.OnViewClickListener {

    private static final String TAG = "HomeActivity";

    private DrawerLayout mDrawerLayout;
    private ViewPager mViewPager;
    private HomePageAdapter mPageAdapter;
    private View mSecondaryFrame;
    /**
     * Kept so a request still running can be disposed in onDestroy; it stays null when ads are
     * off.
     */
    private CommonObserver<AdverResp> mAdverObserver;

    /**
     * finishAffinity closes this activity and the ones below it in the same task, not only the
     * home screen.
     */
    private final BroadcastReceiver mSleepReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAffinity();
        }
    };

    @Override
    protected boolean initRxBus() {
        return true;
    }

    @Override
    protected int bindContentView() {
        return R.layout.activity_home;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mDrawerLayout = rootView.findViewById(R.id.home_drawer_layout);
        mViewPager = rootView.findViewById(R.id.home_view_pager);
        mSecondaryFrame = rootView.findViewById(R.id.home_secondary_frame);

        // The order fixes the page indexes: 0 is all videos and 1 is folders. The index is passed
        // on to the more-menu window.
        List<SortableFragment> fragments = new ArrayList<>();
        fragments.add(new VideoFragment());
        fragments.add(VideoFolderFragment.newInstance());
        mPageAdapter = new HomePageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mPageAdapter);
        ((TabLayout) rootView.findViewById(R.id.home_tab_layout)).setupWithViewPager(mViewPager);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The group list stays shown while the back stack holds it, also after a recreate.
        ViewUtils.showOrGoneView(mSecondaryFrame, fragmentManager.getBackStackEntryCount() > 0);
        fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                ViewUtils.showOrGoneView(mSecondaryFrame, fragmentManager.getBackStackEntryCount() > 0);
            }
        });

        rootView.findViewById(R.id.home_iv_drawer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        rootView.findViewById(R.id.home_iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current page index lets the menu window act on the page the user is looking
                // at.
                new HomeMenuMoreWindow(HomeActivity.this, view, mViewPager.getCurrentItem()).showAsDropDown(view);
            }
        });
        ((EditText) rootView.findViewById(R.id.home_edit_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Search reaches only the shown page; a page that is not Filterable, or that
                // declines search, ignores the typed text.
                SortableFragment page = getCurrentPage();
                if (page instanceof Filterable && ((Filterable) page).enableSearchOption()) {
                    // Clearing the box restores the full list directly instead of filtering with
                    // an empty string. Otherwise the filter runs asynchronously and publishes its
                    // result later.
                    if (TextUtils.isEmpty(editable)) {
                        ((Filterable) page).restoreList();
                    } else {
                        ((Filterable) page).getFilter().filter(editable.toString());
                    }
                }
            }
        });
        ((XNavigationView) rootView.findViewById(R.id.home_navigation_view)).setOnViewClickListener(this);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(mSleepReceiver, new IntentFilter(VLCApplication.SLEEP_INTENT));

        if (LocalSettings.hasShowAdver()) {
            // The ad views join the bus when they are attached to the window, so the request
            // starts only after that.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAdver();
                }
            });
        }
    }

    private void loadBannerAdver() {
        // The request runs on a new thread and its result is observed on the main thread, so the
        // bus posts below reach their subscribers on the main thread.
        mAdverObserver = HttpUtils.doPost("http://ads.example/player/banner-ad", HttpParams.get(), AdverResp.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CommonObserver<AdverResp>() {
                    @Override
                    public void onNext(AdverResp value) {
                        // Nothing is posted when the response is null or has no banners. Otherwise
                        // the whole response goes out under one tag and only the first banner
                        // under the other.
                        if (value != null && value.hasBanners()) {
                            RxBus.get().post(BusActions.UPDATE_ALL_AD, value);
                            RxBus.get().post(BusActions.UPDATE_AD, value.banners.get(0));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mSleepReceiver);
        // Disposing stops a late response from being posted after the activity is gone.
        if (mAdverObserver != null) {
            mAdverObserver.dispose();
        }
    }

    /**
     * The page the pager shows; after a recreate that is the restored fragment, not the one made
     * in setupView.
     */
    private SortableFragment getCurrentPage() {
        // instantiateItem returns the fragment already added for that index if one exists, rather
        // than building a new one.
        return (SortableFragment) mPageAdapter.instantiateItem(mViewPager, mViewPager.getCurrentItem());
    }

    public void showSecondaryFragment(String tag, String group) {
        // Each call builds a fresh folder fragment limited to the given group.
        VideoFolderFragment fragment = VideoFolderFragment.newInstance();
        fragment.setGroup(group);
        // The current page is hidden and the group list is added in one back-stack transaction.
        // Popping it reverses both steps, and the back-stack listener then hides the frame again.
        getSupportFragmentManager().beginTransaction()
                .hide(getCurrentPage())
                .add(R.id.home_secondary_frame, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // Back closes the drawer first, then pops a pushed group list, and only then leaves the
        // activity.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawers();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(tags = {@Tag(BusActions.SWITCH_SORT)})
    public void onSwitchSort(Integer sortType) {
        // Only the page being shown is re-sorted; the other page keeps its order until it receives
        // its own sort.
        getCurrentPage().sortBy(sortType);
    }

    @Subscribe(tags = {@Tag(BusActions.SWITCH_VIEW)})
    public void onSwitchView(Boolean isList) {
        // The view-mode argument is always 0 here; only the list-or-grid flag changes.
        getCurrentPage().updateViewMode(isList, 0);
    }

    @Override
    public void onCloseDrawer() {
        mDrawerLayout.closeDrawers();
    }

    @Override
    public void onClickNavTheme(View v) {
        ThemeSettingDialog themeSettingDialog = new ThemeSettingDialog();
        themeSettingDialog.setOnThemeSettingListener(new ThemeSettingDialog.OnThemeSettingListener() {
            @Override
            public void onThemeSetting(int theme) {
                // The chosen theme is saved before recreate, so the rebuilt activity starts after
                // the setting is stored.
                LocalSettings.updateThemeStyle(theme);
                recreate();
            }
        });
        themeSettingDialog.show(getSupportFragmentManager(), "theme");
    }

    @Override
    public void onClickNavSafe(View v) {
        // When SecretActivity.intentStart returns false, the other secret screen is opened
        // instead.
        if (!SecretActivity.intentStart(this, false, null)) {
            UnSecretActivity.intentStart(this);
        }
    }

    @Override
    public void onClickNavStream(View v) {
        new StreamDialog().show(getSupportFragmentManager(), "stream");
    }

    @Override
    public void onClickNavSleep(View v) {
        SleepDialog sleepDialog = new SleepDialog();
        sleepDialog.setOnSetTimeSleepListener(new SleepDialog.OnSetTimeSleepListener() {
            @Override
            public void onSetTimeSleep() {
                // The custom-time dialog opens only from the sleep dialog's callback, not directly
                // from the drawer.
                new SleepCustomDialog().show(getSupportFragmentManager(), "sleep_custom");
            }
        });
        sleepDialog.show(getSupportFragmentManager(), "sleep");
    }

    @Override
    public void onClickNavFeedback(View v) {
        FeedBackActivity.intentStart(this);
    }

    @Override
    public void onClickNavVersion(View v) {
        try {
            // A missing package entry only logs the error and shows no toast.
            ToastUtils.showShort(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "versionName", e);
        }
    }
}
