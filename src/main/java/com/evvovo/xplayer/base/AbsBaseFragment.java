/*
 * Base for the app's fragments, with the same layout scheme as AbsBaseActivity. onCreateView
 * inflates either the bound content layout alone or the shared title root with its title and
 * content stubs filled. onActivityCreated then hands that root to setupView. onCreate stores the
 * host activity as the context and registers with RxBus when the subclass opts in, and onDestroy
 * unregisters. findViewById and getRootView let subclasses reach the inflated root.
 */
package com.evvovo.xplayer.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.evvovo.xplayer.R;
import com.hwangjr.rxbus.RxBus;

public abstract class AbsBaseFragment extends Fragment {
    private View mRootView;
    protected Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is attached by onCreate, so getActivity has a value here; mContext is later
        // used for inflation in onCreateView.
        mContext = getActivity();
        enableRxBus(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        enableRxBus(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The result of the base call is ignored; the root built below is what is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        int layoutResId = bindTitleView();
        if (layoutResId == -1) {
            // Inflated with no parent, so any layout params on the layout's root element are
            // dropped; the framework attaches the returned view itself.
            mRootView = LayoutInflater.from(mContext).inflate(bindContentView(), null);
        } else {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.base_root_title_layer, null);
            initRootWithTitleView(layoutResId);
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Called here rather than in onCreateView, so setupView runs once the host activity has
        // been created.
        setupView(mRootView);
    }

    private void initRootWithTitleView(int layoutTitleResId) {
        ViewStub titleViewStub = mRootView.findViewById(R.id.base_layout_title_bar);
        if (titleViewStub != null) {
            titleViewStub.setLayoutResource(layoutTitleResId);
            // Unlike the activity version, the inflated title view is not kept, so this class has
            // no title colour helper.
            titleViewStub.inflate();
        }

        ViewStub contentViewStub = mRootView.findViewById(R.id.base_layout_content);
        if (contentViewStub != null) {
            contentViewStub.setLayoutResource(bindContentView());
            contentViewStub.inflate();
        }
    }

    protected boolean initRxBus() {
        return false;
    }

    protected void enableRxBus(boolean isEnable) {
        if (initRxBus()) {
            if (isEnable) {
                RxBus.get().register(this);
            } else {
                RxBus.get().unregister(this);
            }
        }
    }

    @LayoutRes
    protected int bindTitleView() {
        return -1;
    }

    @LayoutRes
    protected abstract int bindContentView();

    protected void setupView(View rootView) {
    }

    /**
     * Searches only this fragment's root and returns null before onCreateView has run or when the
     * id is absent.
     */
    public final View findViewById(@IdRes int id) {
        return mRootView != null ? mRootView.findViewById(id) : null;
    }

    protected View getRootView() {
        return mRootView;
    }

    /**
     * Reads the activity afresh each time, unlike mContext, so it returns null once the fragment
     * is detached.
     */
    protected Context getThisContext() {
        return getActivity();
    }

    /**
     * Does nothing when the fragment has no host activity.
     */
    protected void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
