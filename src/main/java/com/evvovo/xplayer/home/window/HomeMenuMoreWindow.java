/*
 * Shows a popup menu whose entries open a follow-up popup, either a sort picker or the view
 * picker, dropped down from the anchor view given at construction. The page index picks which sort
 * picker is used and is passed on to the view picker. Each follow-up window is created on first
 * use and kept in a field, so later clicks reuse the same instance. This popup dismisses itself
 * after every click.
 */
package com.evvovo.xplayer.home.window;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BasePopupWindow;

import org.evvovo.common.utils.ResUtils;

public class HomeMenuMoreWindow extends BasePopupWindow implements View.OnClickListener {

    private View mAnchorView;
    private int mPageIndex;
    /**
     * These three start null and are filled lazily in onClick; a reused instance keeps whatever
     * state it had when last shown.
     */
    private HomeVideoSortWindow mVideoSortWindow;
    private HomeFolderSortWindow mFolderSortWindow;
    private HomeMenuViewWindow mMenuViewWindow;

    public HomeMenuMoreWindow(Context context, View anchorView, int pageIndex) {
        super(context);
        mAnchorView = anchorView;
        mPageIndex = pageIndex;
        setupView();
    }


    @Override
    protected int bindContentView() {
        return R.layout.window_home_menu_more;
    }

    @Override
    protected int handleWidth() {
        return ResUtils.getDimenPixRes(R.dimen.px_340);
    }

    @Override
    protected int handleHeight() {
        return ResUtils.getDimenPixRes(R.dimen.px_188);
    }

    private void setupView() {
        ViewGroup rootView = (ViewGroup) getContentView();
        int childCount = rootView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            rootView.getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.home_menu_more_sort:
                // Page 0 is the video page, other pages are folder pages
                if (mPageIndex == 0){
                    if (mVideoSortWindow == null){
                        mVideoSortWindow = new HomeVideoSortWindow(view.getContext());
                    }
                    // Anchored to mAnchorView, not to the clicked entry, which belongs to this
                    // popup and is dismissed right after.
                    mVideoSortWindow.showAsDropDown(mAnchorView);
                }else {
                    if (mFolderSortWindow == null){
                        mFolderSortWindow = new HomeFolderSortWindow(view.getContext());
                    }
                    mFolderSortWindow.showAsDropDown(mAnchorView);
                }
                break;
            case R.id.home_menu_more_view:
                if (mMenuViewWindow == null){
                    // mPageIndex is set only in the constructor, so the cached window always
                    // matches this popup's page.
                    mMenuViewWindow = new HomeMenuViewWindow(view.getContext(),mPageIndex);
                }
                mMenuViewWindow.showAsDropDown(mAnchorView);
                break;
        }
        // Runs after the follow-up window, if any, has been shown, and also for clicks whose id
        // matches no case.
        dismiss();
    }
}
