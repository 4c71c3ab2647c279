/*
 * Shows the device's videos grouped into folders: at top level it lists each group with at least
 * two videos, and when a group title is set it lists that group's members. Videos are fetched on a
 * background thread and handed to the adapter on the main thread. A Handler serializes list
 * reloads and the pull-to-refresh spinner. Bus events, parsing-service callbacks and visibility
 * changes all funnel into reloads or rescans. Per-item popup windows offer play, delete, rename,
 * share, detail and secret actions, and deletion goes through permission checks and confirmation
 * dialogs.
 */
package com.evvovo.xplayer.home.gui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.advertising.AdFragment;
import com.evvovo.xplayer.base.AbsItemDecoration;
import com.evvovo.xplayer.base.DividerGridItemDecoration;
import com.evvovo.xplayer.config.LocalSettings;
import com.evvovo.xplayer.constants.BusActions;
import com.evvovo.xplayer.home.bean.MediaAdverItem;
import com.evvovo.xplayer.home.dialog.CommonDialog;
import com.evvovo.xplayer.home.dialog.RenameDialog;
import com.evvovo.xplayer.home.window.HomeFolderMoreWindow;
import com.evvovo.xplayer.home.window.HomeItemMoreWindow;
import com.evvovo.xplayer.manager.NpaGridLayoutManager;
import com.evvovo.xplayer.utils.DividerUtils;
import com.evvovo.xplayer.video.secret.SecretActivity;
import com.evvovo.xplayer.video.secret.SecretManager;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.evvovo.common.utils.ResUtils;
import org.evvovo.common.utils.ToastUtils;
import org.videolan.medialibrary.Medialibrary;
import org.videolan.medialibrary.interfaces.MediaAddedCb;
import org.videolan.medialibrary.interfaces.MediaUpdatedCb;
import org.videolan.medialibrary.media.MediaLibraryItem;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.MediaParsingService;
import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.gui.video.VideoListAdapter;
import org.videolan.vlc.gui.video.VideoPlayerActivity;
import org.videolan.vlc.interfaces.Filterable;
import org.videolan.vlc.media.MediaGroup;
import org.videolan.vlc.media.MediaUtils;
import org.videolan.vlc.util.Util;

/**
 * 视频夹
 */

public class VideoFolderFragment extends AdFragment<VideoListAdapter> implements MediaUpdatedCb, SwipeRefreshLayout.OnRefreshListener, MediaAddedCb, Filterable, IFolderEventsHandler {

    private static final String TAG = "VLC/VideoListFragment";

    /**
     * Bundle key for mGroup, written in onSaveInstanceState and read back in onCreate so a
     * recreated fragment shows the same folder.
     */
    private static final String KEY_GROUP = "key_group";
    /**
     * Null means top level, which lists folders; otherwise only the members of the group whose
     * title equals this value are shown. It also decides getTitle, and therefore the cache key for
     * the saved list, and whether media callbacks are registered.
     */
    private String mGroup;
    /**
     * Set when the fragment is hidden; the next time it is shown, a rescan starts if the media
     * library is idle.
     */
    private boolean restart = false;
    /**
     * Message codes for mHandler; they must stay distinct from each other and from UPDATE_LIST
     * (14), because handleMessage switches on them.
     */
    private static final int SET_REFRESHING = 15;
    private static final int UNSET_REFRESHING = 16;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * each case below runs on that thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_LIST:
                    // Drops any further queued UPDATE_LIST so a burst of requests collapses into
                    // one reload; for example, three queued messages produce one updateList call.
                    removeMessages(UPDATE_LIST);
                    updateList();
                    break;
                case SET_REFRESHING:
                    mSwipeRefreshLayout.setRefreshing(true);
                    break;
                case UNSET_REFRESHING:
                    // Cancels a pending delayed SET_REFRESHING, such as the 300 ms one from
                    // onParsingServiceStarted, so it cannot switch the spinner back on after it
                    // has been cleared.
                    removeMessages(SET_REFRESHING);
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    private NpaGridLayoutManager mNpaGridLayoutManager;
    private RecyclerView mGridView;
    private View mViewNomedia;
    private RecyclerView.ItemDecoration mDecoration;

    public static VideoFolderFragment newInstance() {
        VideoFolderFragment fragment = new VideoFolderFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here, before any view exists, so onActivityCreated can restore data
        // into it and sort it before attaching it to the grid.
        mAdapter = new VideoListAdapter(1, this);

        if (savedInstanceState != null) {
            setGroup(savedInstanceState.getString(KEY_GROUP));
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_grid, container, false);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Views are only looked up here; the listener, layout manager and adapter are attached in
        // onActivityCreated.
        mViewNomedia = v.findViewById(android.R.id.empty);
        mGridView = v.findViewById(android.R.id.list);
        mSwipeRefreshLayout = v.findViewById(R.id.swipeLayout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Paired with the unregister in onDestroy; the @Subscribe methods receive bus posts only
        // between the two.
        RxBus.get().register(this);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        if (savedInstanceState != null) {
            // The cache key includes getTitle(), which depends on mGroup, so onCreate must restore
            // the group first or the lookup misses the list stored by onSaveInstanceState.
            List<MediaWrapper> list = (List<MediaWrapper>) VLCApplication.getData("list" + getTitle());
            if (!Util.isListEmpty(list))
                mAdapter.update(list);
        }

        final boolean listMode = LocalSettings.isMenuViewList(1);
        // Builds the layout manager and decoration before setAdapter, so the first layout already
        // uses the saved list or grid mode.
        updateViewMode(listMode);
        mAdapter.setListMode(listMode);
        sortBy(LocalSettings.getMenuSortType(1));
        mGridView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * When the fragment is shown, it loads immediately if the library is ready; otherwise, at top
     * level only, it waits via the library receiver. When it is hidden, it drops the media
     * callbacks and context menu and marks restart so the next show triggers onRefresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mMediaLibrary.isInitiated()) {
                onMedialibraryReady();
            } else if (mGroup == null)
                setupMediaLibraryReceiver();
            registerForContextMenu(mGridView);
            if (restart && !mMediaLibrary.isWorking())
                onRefresh();
        } else {
            mMediaLibrary.removeMediaUpdatedCb();
            mMediaLibrary.removeMediaAddedCb();
            unregisterForContextMenu(mGridView);
            restart = true;
        }
    }

    @Override
    public void scanState(boolean start) {
        // Null check because scan state can be reported before onViewCreated has found the layout.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(start);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_GROUP, mGroup);
        // Caches the adapter contents application-wide under "list" plus the title, the same key
        // onActivityCreated reads after recreation.
        VLCApplication.storeData("list" + getTitle(), mAdapter.getAll());
    }

    @Override
    protected void onMedialibraryReady() {
        super.onMedialibraryReady();
        // Media callbacks are registered only at top level; a group view relies on the UPDATE_LIST
        // reloads below.
        if (mGroup == null) {
            mMediaLibrary.setMediaUpdatedCb(this, 4);
            mMediaLibrary.setMediaAddedCb(this, 32);
        }
        if (!isHidden()) {
            // Removing first keeps at most one reload queued; hidden fragments skip the load, and
            // onHiddenChanged catches up when shown.
            mHandler.removeMessages(UPDATE_LIST);
            mHandler.sendEmptyMessage(UPDATE_LIST);
        }
    }

    @Override
    public String getTitle() {
        // For example, group "Camera" yields "Camera…", while top level yields the video string
        // resource; this value is also part of the saved-list cache key.
        return mGroup == null ? getString(R.string.video) : mGroup + "…";
    }

    @Override
    public void updateViewMode(boolean isList, int viewMode) {
        // Returns early when the requested mode equals the current one, so the layout is rebuilt
        // only on a real switch between list and grid.
        if (isList == mAdapter.isListMode() || (isList && mAdapter.isListMode()) || (!isList && !mAdapter.isListMode()))
            return;
        updateViewMode(isList);
        mAdapter.setListMode(isList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 更新视频列表视图模式
     *
     * @param isList
     */
    private void updateViewMode(boolean isList) {
        // Created once and reused; later calls only change the span lookup.
        if (mNpaGridLayoutManager == null) {
            mNpaGridLayoutManager = new NpaGridLayoutManager(getActivity(), 2);
            mGridView.setLayoutManager(mNpaGridLayoutManager);
        }

        if (isList) {
            mNpaGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 2;
                }
            });
        } else {
            mNpaGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
        }
        mNpaGridLayoutManager.removeAllViews();
        // Removed before the new decoration is added; otherwise each switch would add another
        // layer of spacing.
        if (mDecoration != null)
            mGridView.removeItemDecoration(mDecoration);

        int paddingBottom = ResUtils.getDimenPixRes(R.dimen.px_12);
        if (isList) {
            mDecoration = new AbsItemDecoration(getActivity(), 0, paddingBottom, ContextCompat.getColor(getActivity(), R.color.color_ECECEC));
        } else {
            mDecoration = new DividerGridItemDecoration(
                    DividerUtils.getDrawableByDimen(R.dimen.px_12, R.dimen.px_12));
        }
        mGridView.addItemDecoration(mDecoration);
    }

    @Override
    public void onMediaUpdated(MediaWrapper[] mediaList) {
    }

    @Override
    public void onMediaAdded(MediaWrapper[] mediaList) {
    }


    @Subscribe(tags = {@Tag(BusActions.MEDIA_ENCRYPTION)})
    public void onMediaEncryption(MediaWrapper media) {
        // Bus event handing the media to SecretManager for encryption.
        SecretManager.getInstance().secretMedia(media);
    }

    @Subscribe(tags = {@Tag(BusActions.MEDIA_UPDATE)})
    public void onMediaUpdate(Boolean refreshAll) {
        // Any bus update triggers a full rescan through the parsing service rather than a local
        // reload.
        onRefresh();
    }

    @Subscribe(tags = {@Tag(BusActions.MEDIA_UPDATE_FROM_VIDEO_DELETE)})
    public void onMediaUpdateFromDelete(Boolean refreshAll) {
        // After a delete from the video list, only the list is reloaded, 200 ms later, with no
        // rescan.
        if (mHandler != null)
            mHandler.sendEmptyMessageDelayed(UPDATE_LIST, 200L);
    }

    @Subscribe(tags = {@Tag(BusActions.MEDIA_DELETE)})
    public void onMediaDelete(MediaWrapper media) {
        onRefresh();
    }

    private final static int UPDATE_LIST = 14;

    /**
     * Queues the spinner, reads all videos off the main thread, builds the display list, and hands
     * it to the adapter on the main thread. The grouping call's second argument is passed through
     * as is.
     */
    @MainThread
    public void updateList() {
        mHandler.sendEmptyMessageDelayed(SET_REFRESHING, 0);
        VLCApplication.runBackground(new Runnable() {
            @Override
            public void run() {
                final MediaWrapper[] itemList = mMediaLibrary.getVideos();
                final List<MediaWrapper> displayList = new ArrayList<>();
                if (mGroup != null) {
                    // Group mode: every group whose title equals mGroup adds all its members; for
                    // example, groups A(3) and B(2) with mGroup "B" give 2 rows.
                    for (MediaGroup item : MediaGroup.group(itemList, 6))
                        if (TextUtils.equals(mGroup, item.getTitle()))
                            displayList.addAll(item.getAll());
                    VLCApplication.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter != null)
                                mAdapter.update(displayList);
                            updateEmptyView();
                        }
                    });
                    mHandler.sendEmptyMessage(UNSET_REFRESHING);
                } else {
                    // Top level: a group is kept only if it has two or more videos, represented by
                    // getMedia(); for example, groups of sizes 1, 2 and 4 give 2 rows.
                    for (MediaGroup item : MediaGroup.group(itemList, 6))
                        if (item.size() >= 2)
                            displayList.add(item.getMedia());
                    VLCApplication.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mAdapter != null) {
                                mAdapter.updateList(displayList);
                                if (mAdapter.isListMode() && displayList.size() > 0) {
                                    // In list mode with at least one folder, an ad placeholder is
                                    // appended to the same list object given to the adapter, then
                                    // the whole adapter is redrawn.
                                    displayList.add(new MediaAdverItem(MediaAdverItem.TYPE_GOOGLE_AD));
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                            updateEmptyView();
                        }
                    });
                    mHandler.sendEmptyMessage(UNSET_REFRESHING);
                }
            }
        });
    }


    void updateEmptyView() {
        // The empty view is visible exactly when the adapter has zero items.
        mViewNomedia.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Must be set before the list loads, since updateList, getTitle and callback registration all
     * read mGroup.
     */
    public void setGroup(String group) {
        mGroup = group;
    }

    @Override
    public void display() {
    }

    @Override
    public void clear() {
        if (mAdapter != null)
            mAdapter.clear();
    }

    @Override
    public void setFabPlayVisibility(boolean enable) {
        // The play button is shown only when the adapter has items and the caller allows it.
        super.setFabPlayVisibility(!mAdapter.isEmpty() && enable);
    }

    @Override
    public void onRefresh() {
        // Asks the parsing service to reload the library; the spinner is cleared 500 ms later
        // whatever the scan's progress.
        getActivity().startService(new Intent("medialibrary_reload", null, getActivity(), MediaParsingService.class));
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(UNSET_REFRESHING, 500);
        }
    }

    @Override
    protected void onParsingServiceStarted() {
        // The spinner appears only if no UNSET_REFRESHING cancels it within 300 ms; for example, a
        // scan that finishes in 200 ms never shows it.
        mHandler.sendEmptyMessageDelayed(SET_REFRESHING, 300L);
    }

    @Override
    protected void onParsingServiceFinished() {
        // Scanning is done, so callbacks are dropped and one reload is queued if the fragment is
        // visible.
        mMediaLibrary.removeMediaUpdatedCb();
        mMediaLibrary.removeMediaAddedCb();
        if (!isHidden()) {
            mHandler.removeMessages(UPDATE_LIST);
            mHandler.sendEmptyMessage(UPDATE_LIST);
        }
    }

    @Override
    public boolean enableSearchOption() {
        return true;
    }

    @Override
    public Filter getFilter() {
        // Search text filtering is delegated to the adapter's own Filter.
        return mAdapter.getFilter();
    }

    @Override
    public void restoreList() {
        if (mAdapter != null && mGridView != null)
            mAdapter.restoreList();
    }

    @Override
    public void setSearchVisibility(boolean visible) {

    }

    /**
     * Leaving selection mode clears FLAG_SELECTED on every selected item, resets the adapter's
     * count, and rebinds only those rows with a partial payload.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        mActionMode = null;
        setFabPlayVisibility(true);
        List<MediaWrapper> items = mAdapter.getAll();
        for (int i = 0; i < items.size(); i++) {
            MediaWrapper mw = items.get(i);
            if (mw.hasStateFlags(MediaLibraryItem.FLAG_SELECTED)) {
                mw.removeStateFlags(MediaLibraryItem.FLAG_SELECTED);
                mAdapter.resetSelectionCount();
                mAdapter.notifyItemChanged(i, 0);
            }
        }
    }

    @Override
    public void onLoadAdvert(View advertView) {
        // Only ViewGroup adverts are filled; other views are ignored.
        if (advertView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) advertView;
            refreshNativeAd(viewGroup);
        }
    }

    @Override
    public void onClick(View v, int position, MediaLibraryItem item) {
        MediaWrapper media = (MediaWrapper) item;
        // In selection mode, a tap toggles selection and updates the count and action bar instead
        // of opening anything.
        if (mActionMode != null) {
            item.toggleStateFlag(MediaLibraryItem.FLAG_SELECTED);
            mAdapter.updateSelectionCount(item.hasStateFlags(MediaLibraryItem.FLAG_SELECTED));
            mAdapter.notifyItemChanged(position, 0);
            invalidateActionMode();
        } else {
            final Activity activity = getActivity();
            if (media instanceof MediaGroup) {
                String group = media.getTitle();
                //Strip a leading "the " from the group title
                group = group.substring(group.toLowerCase().startsWith("the ") ? 4 : 0);
                ((HomeActivity) activity).showSecondaryFragment("videoGroupList", group);
            } else {
                // Clears the force-audio flag so the tapped item opens in the video player.
                media.removeFlags(MediaWrapper.MEDIA_FORCE_AUDIO);
                final ArrayList<MediaWrapper> playList = new ArrayList<>();
                // The adapter fills playList and supplies the start index, the same argument shape
                // as openList(…, 0) used for groups; the player is then brought forward with
                // REORDER_TO_FRONT.
                MediaUtils.openList(activity, playList, mAdapter.getListWithPosition(playList, position));
                Intent startIntent = new Intent(getActivity(), VideoPlayerActivity.class);
                startIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(startIntent);
            }
        }
    }

    @Override
    public boolean onLongClick(View v, int position, MediaLibraryItem item) {
        // Consumes the long press without doing anything.
        return true;
    }

    @Override
    public void onCtxClick(View v, int position, MediaLibraryItem item) {
        // Guards against a position that no longer exists after the list changed.
        if (position >= mAdapter.getItemCount())
            return;
        MediaWrapper media = mAdapter.getItem(position);
        if (media == null) return;
        // Groups get the folder popup and single videos the item popup; each routes clicks to its
        // own handler with the captured position.
        if (media.getType() == MediaWrapper.TYPE_GROUP) {
            final HomeFolderMoreWindow folderMoreWindow = new HomeFolderMoreWindow(getActivity(), position);
            folderMoreWindow.setOnItemMoreListener(new HomeFolderMoreWindow.OnItemMoreListener() {
                @Override
                public boolean handleMoreClick(View v, int position) {
                    return handleFolderClick(v, position);
                }
            });
            folderMoreWindow.showAsDropDown(v);
        } else {
            final HomeItemMoreWindow itemMoreWindow = new HomeItemMoreWindow(getActivity(), position, true, true);
            itemMoreWindow.setOnItemMoreListener(new HomeItemMoreWindow.OnItemMoreListener() {
                @Override
                public boolean handleMoreClick(View v, int position) {
                    return handleItemClick(v, position);
                }
            });
            itemMoreWindow.showAsDropDown(v);
        }
    }

    /**
     * 处理更多对话框点击逻辑
     *
     * @param v
     * @return
     */
    private boolean handleFolderClick(View v, int position) {
        if (position >= mAdapter.getItemCount())
            return false;
        final MediaWrapper media = mAdapter.getItem(position);
        if (media == null) return false;
        final int id = v.getId();
        if (id == R.id.video_list_play_all) {
            ArrayList<MediaWrapper> playList = new ArrayList<>();
            MediaUtils.openList(getActivity(), playList, mAdapter.getListWithPosition(playList, position));
        } else if (id == R.id.home_more_play_all) {
            if (media.getType() == MediaWrapper.TYPE_GROUP) {
                MediaGroup mediaGroup = (MediaGroup) media;
                MediaUtils.openList(getActivity(), mediaGroup.getAll(), 0);
            }
        } else if (id == R.id.home_more_delete) {
            final CommonDialog commonDialog = CommonDialog.newInstance(ResUtils.getStringRes(R.string.delete_file_sure));
            commonDialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                @Override
                public void onClickDialogSure() {
                    if (media.getType() == MediaWrapper.TYPE_GROUP) {
                        MediaGroup mediaGroup = (MediaGroup) media;
                        removeVideoFolder(mediaGroup);
                    }
                }
            });
            commonDialog.show(getChildFragmentManager(), "common");
        } else if (id == R.id.home_more_rename) {
            renameDialog(media, position);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 处理更多对话框点击逻辑
     *
     * @param v
     * @return
     */
    public boolean handleItemClick(View v, int position) {
        if (position >= mAdapter.getItemCount())
            return false;
        final MediaWrapper media = mAdapter.getItem(position);
        if (media == null) return false;
        final int id = v.getId();
        if (id == R.id.video_list_play_all) {
            ArrayList<MediaWrapper> playList = new ArrayList<>();
            MediaUtils.openList(getActivity(), playList, mAdapter.getListWithPosition(playList, position));
        } else if (id == R.id.home_more_secret) {
            if (!SecretActivity.intentStart(getActivity(), false, media)) {
                SecretManager.getInstance().secretMedia(media);
            }
        } else if (id == R.id.home_more_detail) {
            showInfoDialog(media);
        } else if (id == R.id.home_more_delete) {
            final CommonDialog commonDialog = CommonDialog.newInstance(ResUtils.getStringRes(R.string.delete_file_sure));
            commonDialog.setOnCommonDialogListener(new CommonDialog.OnCommonDialogListener() {
                @Override
                public void onClickDialogSure() {
                    removeVideo(media);
                }
            });
            commonDialog.show(getChildFragmentManager(), "common");
        } else if (id == R.id.home_more_share) {
            Uri uri = FileUtil.getFileUri(getActivity(), "video/*", new File(media.getUri().getPath()));
            new Share2.Builder(getActivity()).setContentType("video/*").setShareFileUri(uri).setTitle(getString(R.string.share_video_title)).build().shareBySystem();
        } else if (id == R.id.home_more_rename) {
            renameDialog(media, position);
        } else {
            return false;
        }
        return true;
    }

    /**
     * 重命名文件
     *
     * @param media
     */
    private void renameDialog(final MediaWrapper media, final int position) {
        final RenameDialog renameDialog = RenameDialog.newInstance(media.getTitle());
        renameDialog.setOnRenameListener(new RenameDialog.OnRenameListener() {
            @Override
            public void onRenameClick(String name) {
                if (!TextUtils.isEmpty(name)) {
                    if (!isValidFileName(name)) {
                        ToastUtils.showShort(R.string.please_input_valid_name);
                    } else {
                        media.setTitle(name);
                        Medialibrary.getInstance().updateMediaTitle(media.getId(), name);
                        mAdapter.notifyItemChanged(position);
                    }
                } else {
                    ToastUtils.showShort(R.string.please_input_effective_name);
                }
            }
        });
        renameDialog.show(getChildFragmentManager(), "rename");
    }

    public boolean isValidFileName(String fileName) {
        // Null or more than 255 characters is rejected before the regex.
        if ((fileName != null) && (fileName.length() <= 255)) {
            // The first character may not be whitespace or one of \ / : * ? " < > |. Middle
            // characters may be spaces or any other allowed character, and the last character also
            // may not be a dot, so at least two characters are needed: "a" fails, "clip." fails, "
            // clip" fails, and "my clip" passes.
            String REGEX_UNIX = "[^\\s\\\\/:\\*\\?\\\"<>\\|](\\x20|[^\\s\\\\/:\\*\\?\\\"<>\\|])*[^\\s\\\\/:\\*\\?\\\"<>\\|\\.]$";
            return fileName.matches(REGEX_UNIX);
        }
        return false;
    }

    /**
     * 删除视频
     *
     */
    private void removeVideo(final MediaWrapper media) {
        // If write permission is missing, this stops; the runnable calls removeVideo again with
        // the same media later.
        if (!checkWritePermission(media, new Runnable() {
            @Override
            public void run() {
                removeVideo(media);
            }
        })) return;
        final int position = mAdapter.getPositionForMedia(media);
        final View view = getView();

        // Nothing is deleted if the media is no longer in the adapter or the view is gone.
        if (position == -1 || view == null)
            return;
        deleteMedia(media, false, null, new Runnable() {
            @Override
            public void run() {
                int position = mAdapter.remove(media);
                if (position != -1) {
                    mAdapter.notifyItemRemoved(position);
                    // Rebinds rows after the removed one so their positions stay right; for
                    // example, 10 items with index 3 removed leave 9, so 6 rows from index 3 are
                    // rebound.
                    if (position != mAdapter.getAll().size())
                        mAdapter.notifyItemRangeChanged(position, mAdapter.getAll().size() - position);
                } else
                    onRefresh();
            }
        });
    }

    /**
     * 清理视频夹
     *
     */
    private void removeVideoFolder(final MediaGroup mediaGroup) {
        // Same permission-retry pattern as removeVideo, re-entering with the same group.
        if (!checkWritePermission(mediaGroup, new Runnable() {
            @Override
            public void run() {
                removeVideoFolder(mediaGroup);
            }
        })) return;
        final int position = mAdapter.getPositionForMedia(mediaGroup);
        final View view = getView();
        if (position == -1 || view == null)
            return;
        // The double cast through raw List only changes the static type so the group's members can
        // be passed to deleteMediaList; no elements are touched.
        List<MediaLibraryItem> medias = (List<MediaLibraryItem>) (List) mediaGroup.getAll();
        deleteMediaList(medias, false, null, new Runnable() {
            @Override
            public void run() {
                int position = mAdapter.remove(mediaGroup);
                if (position != -1) {
                    mAdapter.notifyItemRemoved(position);
                    if (position != mAdapter.getAll().size())
                        mAdapter.notifyItemRangeChanged(position, mAdapter.getAll().size() - position);
                    // Tells other bus subscribers that a folder's videos were deleted.
                    RxBus.get().post(BusActions.MEDIA_UPDATE_FROM_FOLDER_DELETE, true);
                } else {
                    onRefresh();
                }
            }
        });
    }

    @Override
    public void onUpdateFinished(RecyclerView.Adapter adapter) {
        if (!mMediaLibrary.isWorking())  //Do not remove the scan message, while it is scanning
            mHandler.sendEmptyMessage(UNSET_REFRESHING);
        updateEmptyView();
        setFabPlayVisibility(true);
    }

    public void updateSeenMediaMarker() {
        // Rebinds every row with a partial-update payload rather than a full redraw.
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), 3);
    }

}
