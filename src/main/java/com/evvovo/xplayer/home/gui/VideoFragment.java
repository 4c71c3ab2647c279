/*
 * Video page of the home pager, listing every video from the media library through
 * HomePlayerAdapter as a one-column list or a two-column grid. onCreate builds the adapter with
 * the saved sort type, and onViewCreated attaches it to the RecyclerView. The list is loaded when
 * the library becomes ready and again each time the parsing service finishes. Deletions announced
 * on RxBus start a library rescan instead of editing the list directly. Search, sort and view-mode
 * calls from the activity are passed on to the adapter and layout manager.
 */
package com.evvovo.xplayer.home.gui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.advertising.AdFragment;
import com.evvovo.xplayer.config.LocalSettings;
import com.evvovo.xplayer.constants.BusActions;
import com.evvovo.xplayer.home.adapter.HomePlayerAdapter;
import com.evvovo.xplayer.manager.NpaGridLayoutManager;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.Arrays;
import java.util.List;

import org.evvovo.common.utils.ViewUtils;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.MediaParsingService;
import org.videolan.vlc.interfaces.Filterable;
import org.videolan.vlc.media.MediaUtils;

/**
 * 视频：媒体库中的全部视频
 */
public class VideoFragment extends AdFragment<HomePlayerAdapter> implements Filterable {

    private RecyclerView mRecyclerView;
    private View mViewNomedia;
    private NpaGridLayoutManager mNpaGridLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bus registration spans onCreate to onDestroy, so events keep arriving while the view is
        // torn down and rebuilt.
        RxBus.get().register(this);
        // Settings index 0 reads this page's saved sort; the view-mode setting below uses the same
        // index.
        mAdapter = new HomePlayerAdapter(LocalSettings.getMenuSortType(0), new HomePlayerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List<MediaWrapper> items, int position) {
                // The clicked list is opened from the clicked position, so what plays follows the
                // shown list, including any filter and sort.
                MediaUtils.openList(getActivity(), items, position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        mViewNomedia = v.findViewById(R.id.video_empty);
        mRecyclerView = v.findViewById(R.id.video_recycler);
        boolean listMode = LocalSettings.isMenuViewList(0);
        // Span count 1 matches list rows and 2 matches grid cells. The adapter's mode is set to
        // the same flag so layout and row type agree.
        mNpaGridLayoutManager = new NpaGridLayoutManager(getActivity(), listMode ? 1 : 2);
        mAdapter.setListMode(listMode);
        mRecyclerView.setLayoutManager(mNpaGridLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected void onMedialibraryReady() {
        super.onMedialibraryReady();
        updateList();
    }

    @Override
    protected void onParsingServiceFinished() {
        updateList();
    }

    @Override
    public String getTitle() {
        return getString(R.string.video);
    }

    @Override
    public void sortBy(int sortCode) {
        mAdapter.sortBy(sortCode);
    }

    @Override
    public void updateViewMode(boolean isList, int viewMode) {
        // Span and row layout change together. Changing only one would, for example, put grid
        // cells in a single column.
        mNpaGridLayoutManager.setSpanCount(isList ? 1 : 2);
        mAdapter.setListMode(isList);
    }

    @Subscribe(tags = {@Tag(BusActions.MEDIA_UPDATE_FROM_FOLDER_DELETE)})
    public void onMediaUpdateFromFolderDelete(Boolean refreshAll) {
        onRefresh();
    }

    @Subscribe(tags = {@Tag(BusActions.MEDIA_DELETE)})
    public void onMediaDelete(MediaWrapper media) {
        onRefresh();
    }

    /**
     * Rescans the library; the list is read again in onParsingServiceFinished.
     */
    private void onRefresh() {
        getActivity().startService(new Intent("medialibrary_reload", null, getActivity(), MediaParsingService.class));
    }

    private void updateList() {
        // The library's array is wrapped as a fixed-size list; the adapter sorts a copy, and this
        // call also clears any active search filter.
        mAdapter.update(Arrays.asList(mMediaLibrary.getVideos()));
        // The empty-state view is shown only when there are no videos.
        ViewUtils.showOrGoneView(mViewNomedia, mAdapter.getItemCount() == 0);
    }

    @Override
    public boolean enableSearchOption() {
        // Search is always enabled for this page.
        return true;
    }

    @Override
    public Filter getFilter() {
        return mAdapter.getFilter();
    }

    @Override
    public void restoreList() {
        mAdapter.restoreList();
    }

    @Override
    public void setSearchVisibility(boolean visible) {

    }
}
