package com.evvovo.xplayer.advertising;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.adver.AdverHomeListItemView;
import com.evvovo.xplayer.adver.IHomeVideoListener;

import org.videolan.vlc.gui.browser.SortableFragment;

/**
 * List page that can hold the home list ad row.
 */
public abstract class AdFragment<T extends RecyclerView.Adapter> extends SortableFragment<T> {

    /**
     * The first call puts the ad row into the container; later calls only refresh it.
     */
    protected void refreshNativeAd(ViewGroup container) {
        if (container.getChildCount() > 0) {
            ((IHomeVideoListener) container.getChildAt(0)).handleRefresh();
            return;
        }
        final AdverHomeListItemView adverView = (AdverHomeListItemView) LayoutInflater.from(container.getContext())
                .inflate(R.layout.adver_home_list_item, container, false);
        adverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adverView.handleClick();
            }
        });
        container.addView(adverView);
    }
}
