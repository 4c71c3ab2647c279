/*
 * Lists the media library's videos so the user can pick some and move them into the private store
 * through SecretManager. The library instance is taken in onCreate. In onPostCreate the screen
 * registers for parsing-service broadcasts right away if the library is initiated; otherwise it
 * first waits for a one-shot library-ready broadcast. Either way it then starts
 * MediaParsingService with a reload action. When the service reports it has ended, the adapter is
 * filled from getVideos() and the title bar shows the count. Selecting items updates the title
 * counters, and the encrypt button drops the chosen items from the list and moves them on a
 * background thread.
 */
package com.evvovo.xplayer.video.secret;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.AbsBaseTitleActivity;
import com.evvovo.xplayer.base.AbsItemDecoration;
import com.evvovo.xplayer.video.adapter.UnsecretAdapter;
import com.evvovo.xplayer.video.dialog.LoadingDialog;
import com.evvovo.xplayer.video.widgets.EmptyLayer;
import com.evvovo.xplayer.video.widgets.UnSecretTitleLayer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.evvovo.common.utils.AppUtils;
import org.evvovo.common.utils.ResUtils;
import org.evvovo.common.utils.ToastUtils;
import org.evvovo.common.utils.ViewUtils;
import org.videolan.medialibrary.Medialibrary;
import org.videolan.medialibrary.interfaces.MediaAddedCb;
import org.videolan.medialibrary.interfaces.MediaUpdatedCb;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.MediaParsingService;
import org.videolan.vlc.VLCApplication;

/**
 * 功能：选择未加密视频进行加密的界面
 */
public class UnSecretActivity extends AbsBaseTitleActivity implements MediaUpdatedCb, MediaAddedCb, UnsecretAdapter.OnUnSecretListener {

    private Medialibrary mMediaLibrary;
    private UnsecretAdapter mUnsecretAdapter;
    private RecyclerView mRecycleView;
    private EmptyLayer mEmptyLayer;
    private LoadingDialog mLoadingDialog;
    private UnSecretTitleLayer mUnSecretTitleLayer;
    /**
     * Set only when the library was not yet initiated in onPostCreate and null otherwise, which is
     * why onDestroy checks it before unregistering.
     */
    private BroadcastReceiver mLibraryReadyReceiver;

    /**
     * 启动该界面
     */
    public static void intentStart(Context context){
        Intent intent = new Intent(context, UnSecretActivity.class);
        AppUtils.launchApp(context, intent);
    }

    @Override
    protected int bindTitleView() {
        return R.layout.activity_unsecret_title_layer;
    }

    @Override
    protected int bindContentView() {
        return R.layout.activity_unsecret_content;
    }

    @Override
    protected void setupView(View rootView) {
        super.setupView(rootView);
        mRecycleView = rootView.findViewById(R.id.un_secret_frame_layer);
        mEmptyLayer = rootView.findViewById(R.id.empty_layer);
        mUnSecretTitleLayer = (UnSecretTitleLayer) loadTitleRootView();
        setupSelectView(rootView);

        mUnsecretAdapter = new UnsecretAdapter(this);
        mUnsecretAdapter.setOnUnSecretListener(this);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        int spaceHeight = ResUtils.getDimenPixRes(R.dimen.px_12);
        mRecycleView.addItemDecoration(new AbsItemDecoration(this,
                0, spaceHeight, ContextCompat.getColor(this, R.color.color_ECECEC)));
        mRecycleView.setAdapter(mUnsecretAdapter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaLibrary = VLCApplication.getMLInstance();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Either branch ends with the parsing-service receiver registered, either immediately or
        // once the library-ready broadcast arrives.
        if (mMediaLibrary.isInitiated()) {
            onMedialibraryReady();
        } else
            setupMediaLibraryReceiver();
        // Asks the parsing service to rescan; its end broadcast is what fills the list in
        // onParsingServiceFinished.
        startService(new Intent("medialibrary_reload", null, getThisContext(), MediaParsingService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a loading dialog still showing from an unfinished encryption, so it is not
        // left attached to a destroyed window.
        showLoadingDialog(false);
        if (mMediaLibrary != null) {
            mMediaLibrary.removeMediaUpdatedCb();
            mMediaLibrary.removeMediaAddedCb();
        }
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getThisContext());
        // LocalBroadcastManager does nothing here if this receiver was never registered, as
        // happens when the library never became ready.
        broadcastManager.unregisterReceiver(mParsingServiceReceiver);
        if (mLibraryReadyReceiver != null)
            broadcastManager.unregisterReceiver(mLibraryReadyReceiver);
    }

    protected  void onMedialibraryReady() {
        final IntentFilter parsingServiceFilter = new IntentFilter("action_service_ended");
        parsingServiceFilter.addAction("action_service_started");
        LocalBroadcastManager.getInstance(getThisContext())
                .registerReceiver(mParsingServiceReceiver, parsingServiceFilter);
        mMediaLibrary.setMediaUpdatedCb(this, 4);
        mMediaLibrary.setMediaAddedCb(this, 32);
    }

    protected void setupMediaLibraryReceiver() {
        mLibraryReadyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters itself first, so onMedialibraryReady runs at most once even if the
                // broadcast is sent again.
                LocalBroadcastManager.getInstance(getThisContext()).unregisterReceiver(this);
                onMedialibraryReady();
            }
        };
        LocalBroadcastManager.getInstance(getThisContext())
                .registerReceiver(mLibraryReadyReceiver, new IntentFilter("VLC/VLCApplication"));
    }

    protected void onParsingServiceStarted() {

    }

    protected void onParsingServiceFinished() {
        // The callbacks are dropped once parsing ends, so from here on the list comes from a
        // single getVideos() snapshot.
        mMediaLibrary.removeMediaUpdatedCb();
        mMediaLibrary.removeMediaAddedCb();
        // Filling only an empty adapter keeps the current list and selections across later
        // reloads. The error path in secretMedia clears the items, so the next end broadcast
        // refills them.
        if(mUnsecretAdapter != null && mUnsecretAdapter.getItems().isEmpty()) {
            MediaWrapper[] itemList = mMediaLibrary.getVideos();
            List<MediaWrapper> displayList = new ArrayList<>();
            displayList.addAll(Arrays.asList(itemList));
            mUnsecretAdapter.setItems(displayList);
            mUnsecretAdapter.notifyDataSetChanged();
            //更新标题栏总数
            onUpdateTitle(displayList.size());
        }
        // Checked on every end broadcast, even when the adapter was already filled. For example, 0
        // videos show the empty notice, while 3 hide the empty layer.
        if(mUnsecretAdapter.getItemCount() == 0){
            mEmptyLayer.setNotify(R.string.video_frame_empty_notify);
        }else{
            ViewUtils.showOrGoneView(mEmptyLayer, false);
        }
    }

    /**
     * Resets the counter to 0 of currentTotal. The label offers select-all whenever there is
     * anything to select, so 7 videos give the select-all text and 0 give the unselect text.
     */
    public void onUpdateTitle(int currentTotal) {
        if(mUnSecretTitleLayer != null){
            //更新标题栏选中项
            mUnSecretTitleLayer.parseComplete();
            mUnSecretTitleLayer.setSelectCount(0, currentTotal);
            mUnSecretTitleLayer.mTvSelect.setText(currentTotal > 0 ? R.string.title_select_all_text
                    : R.string.title_un_select_all_text);
        }
    }

    /**
     * 选择框状态改变回调监听
     */
    @Override
    public void onSelectClick(int position) {
        // position is ignored, and the counts are read fresh from the adapter. For example, 2 of 5
        // selected keeps the select-all label and 5 of 5 switches to unselect; 0 of 0 also shows
        // unselect because 0 < 0 is false.
        if(mUnSecretTitleLayer != null && mUnsecretAdapter != null) {
            //更新标题栏选中项
            int selectCount = mUnsecretAdapter.getSelectCount();
            int totalCount = mUnsecretAdapter.getItemCount();
            mUnSecretTitleLayer.setSelectCount(selectCount, totalCount);
            mUnSecretTitleLayer.mTvSelect.setText(selectCount < totalCount ?
                    R.string.title_select_all_text : R.string.title_un_select_all_text);
        }
    }

    /**
     * 设置顶部选择栏点击监听
     */
    private void setupSelectView(View rootView) {
        mUnSecretTitleLayer.mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //全选监听
        mUnSecretTitleLayer.mTvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUnsecretAdapter != null){
                    //更新点击状态。
                    int selectCount = mUnsecretAdapter.getSelectCount();
                    int totalCount = mUnsecretAdapter.getItemCount();
                    // Toggles the selection: with 2 of 5 selected this passes true and selects
                    // all, and with 5 of 5 it passes false and clears them. onSelectClick then
                    // refreshes the label, and its argument is ignored.
                    mUnsecretAdapter.selectAllItems(selectCount < totalCount);
                    onSelectClick(0);
                }
            }
        });

        //加密选中项
        mUnSecretTitleLayer.mIvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUnsecretAdapter != null) {
                    List<MediaWrapper> selectItems = mUnsecretAdapter.getSelectItems();
                    if(selectItems != null && !selectItems.isEmpty()){
                        // The dialog stays up until onError or onComplete dismisses it.
                        showLoadingDialog(true);
                        //删除界面的移出项，加密数组后重新显示
                        mUnsecretAdapter.removeSelectItems();
                        secretMedia(selectItems);
                        //更新选中状态计数。
                        onSelectClick(0);
                    }else{
                        ToastUtils.showShort(R.string.activity_un_secret_select_notify);
                    }
                }
            }
        });
    }

    private void showLoadingDialog(boolean isLoading) {
        if (isLoading) {
            // The dialog is created lazily and dropped on dismiss, so each show after a hide
            // builds a fresh one.
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            mLoadingDialog.show();
        } else {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }

    public void secretMedia(List<MediaWrapper> items) {
        // The items are moved one at a time in list order on a new thread. The callbacks come back
        // on the main thread, where the dialog and adapter can be touched.
        Observable.just(items).subscribeOn(Schedulers.newThread()).map(new Function<List<MediaWrapper>, String>() {
            @Override
            public String apply(List<MediaWrapper> mediaWrappers) throws Exception {

                //移动文件，创建图片
                for (MediaWrapper media : mediaWrappers) {
                    if (!SecretManager.getInstance().secretMedia(media))
                        throw new IOException("Cannot move " + media.getUri().getPath());
                }
                // An exception, or a file that cannot be moved, aborts the remaining items and
                // goes to onError. Files already moved stay moved.
                return "";
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResourceObserver<String>() {
            // The string only carries completion, so it is ignored here; success is reported by
            // onComplete.
            @Override
            public void onNext(String content) {

            }

            @Override
            public void onError(Throwable e) {
                showLoadingDialog(false);
                ToastUtils.showShort(R.string.secret_failed);
                // Lists again what is still outside the private folder.
                mUnsecretAdapter.getItems().clear();
                startService(new Intent("medialibrary_reload", null, getThisContext(), MediaParsingService.class));
            }

            @Override
            public void onComplete() {
                showLoadingDialog(false);
                ToastUtils.showShort(R.string.secret_complete);
            }
        });
    }

    @Override
    public void onMediaUpdated(MediaWrapper[] mediaList) {
        System.out.println();
    }

    @Override
    public void onMediaAdded(MediaWrapper[] mediaList) {
        System.out.println();
    }
    /**
     * Registered in onMedialibraryReady for exactly the two actions handled here; any other action
     * falls through the switch with no effect.
     */
    protected final BroadcastReceiver mParsingServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            switch (action)
            {
                case "action_service_started":
                    onParsingServiceStarted();
                    break;
                case "action_service_ended":
                    onParsingServiceFinished();
                    break;
            }
        }
    };
}
