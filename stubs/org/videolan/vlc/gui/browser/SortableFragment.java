// Stand-in for the player library's list fragment base: media library wiring, parsing broadcasts, delete and info.
package org.videolan.vlc.gui.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.text.format.Formatter;

import org.videolan.medialibrary.Medialibrary;
import org.videolan.medialibrary.media.MediaLibraryItem;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.R;
import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.gui.video.VideoListAdapter;
import org.videolan.vlc.gui.view.SwipeRefreshLayout;

import java.io.File;
import java.util.Collections;
import java.util.List;

public abstract class SortableFragment<T extends RecyclerView.Adapter> extends Fragment {

    protected T mAdapter;
    protected Medialibrary mMediaLibrary;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ActionMode mActionMode;

    private final BroadcastReceiver mParsingServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_service_started".equals(intent.getAction()))
                onParsingServiceStarted();
            else
                onParsingServiceFinished();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaLibrary = VLCApplication.getMLInstance();
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("action_service_started");
        filter.addAction("action_service_ended");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mParsingServiceReceiver, filter);
        if (mMediaLibrary.isInitiated())
            onMedialibraryReady();
        else
            setupMediaLibraryReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mParsingServiceReceiver);
    }

    protected void setupMediaLibraryReceiver() {
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                onMedialibraryReady();
            }
        }, new IntentFilter("VLC/VLCApplication"));
    }

    protected void onMedialibraryReady() {
    }

    protected void onParsingServiceStarted() {
    }

    protected void onParsingServiceFinished() {
    }

    public abstract String getTitle();

    public void sortBy(int sortCode) {
        if (mAdapter instanceof VideoListAdapter)
            ((VideoListAdapter) mAdapter).sortBy(sortCode);
    }

    public void updateViewMode(boolean isList, int viewMode) {
    }

    public void scanState(boolean start) {
    }

    public void display() {
    }

    public void clear() {
    }

    public void setFabPlayVisibility(boolean enable) {
    }

    public void onDestroyActionMode(ActionMode mode) {
        mActionMode = null;
    }

    protected void invalidateActionMode() {
        if (mActionMode != null)
            mActionMode.invalidate();
    }

    /**
     * This stub always answers true and never runs the callback, so deletion proceeds at once with
     * no check or request. The player's own version checks write access first and can defer the
     * work to the callback.
     */
    protected boolean checkWritePermission(MediaLibraryItem item, Runnable callback) {
        return true;
    }

    protected void deleteMedia(MediaLibraryItem item, boolean refresh, Runnable onFailure, Runnable onSuccess) {
        deleteMediaList(Collections.singletonList(item), refresh, onFailure, onSuccess);
    }

    protected void deleteMediaList(final List<MediaLibraryItem> items, boolean refresh, final Runnable onFailure, final Runnable onSuccess) {
        VLCApplication.runBackground(new Runnable() {
            @Override
            public void run() {
                boolean deleted = true;
                for (MediaLibraryItem item : items)
                    deleted &= new File(((MediaWrapper) item).getUri().getPath()).delete();
                mMediaLibrary.reload();
                Runnable callback = deleted ? onSuccess : onFailure;
                if (callback != null)
                    VLCApplication.runOnMainThread(callback);
            }
        });
    }

    /**
     * This stub shows a plain dialog with path, file size and duration (0 gives "00:00" with this
     * stub's MediaWrapper). The player's fragment opens a separate info screen for the item
     * instead.
     */
    protected void showInfoDialog(MediaWrapper media) {
        String path = media.getUri().getPath();
        String info = getString(R.string.media_info_format, path,
                Formatter.formatFileSize(getActivity(), new File(path).length()),
                DateUtils.formatElapsedTime(media.getLength() / 1000));
        new AlertDialog.Builder(getActivity()).setTitle(media.getTitle()).setMessage(info)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
