/*
 * Supplies a ViewPager with a caller-owned list of fragments, using the list size as the page
 * count and the fragment at each index as that page. Titles come from string resources: the player
 * title for the first page and the folder title for every other page. As a state pager adapter, it
 * lets pages away from the current one be destroyed and later rebuilt from their saved state.
 */
package com.evvovo.xplayer.home.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evvovo.xplayer.R;

import java.util.List;

import org.evvovo.common.utils.ResUtils;
import org.videolan.vlc.gui.browser.SortableFragment;

public class HomePageAdapter extends FragmentStatePagerAdapter {

    private List<SortableFragment> mFragments;

    public HomePageAdapter(FragmentManager fm, List<SortableFragment> fragments) {
        super(fm);
        setFragments(fragments);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return ResUtils.getStringRes(R.string.home_tab_layout_player_text);
        } else {
            return ResUtils.getStringRes(R.string.home_tab_layout_folder_text);
        }
    }

    /**
     * Only swaps the reference, so the pager sees the new list when it next calls getCount and
     * getItem.
     */
    public void setFragments(List<SortableFragment> fragments){
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
