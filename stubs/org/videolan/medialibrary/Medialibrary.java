// Stand-in for the native media library: scans the external storage folder for video files.
package org.videolan.medialibrary;

import android.os.Environment;

import org.videolan.medialibrary.interfaces.MediaAddedCb;
import org.videolan.medialibrary.interfaces.MediaUpdatedCb;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.VLCApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Medialibrary {

    private static final List<String> VIDEO_EXTENSIONS = Arrays.asList(
            "mp4", "mkv", "avi", "mov", "3gp", "webm", "flv", "wmv", "m4v", "ts");

    private static Medialibrary sInstance;

    private final Map<String, Long> mIds = new HashMap<>();
    private final Map<Long, String> mTitles = new HashMap<>();
    private volatile MediaWrapper[] mVideos = new MediaWrapper[0];
    private volatile boolean mInitiated;
    private volatile boolean mWorking;

    public static synchronized Medialibrary getInstance() {
        if (sInstance == null) {
            sInstance = new Medialibrary();
            sInstance.reload();
        }
        return sInstance;
    }

    /**
     * This stub scans synchronously on the caller's thread, whereas VLC's medialibrary reload only
     * starts a native rescan that finishes in the background.
     */
    public synchronized void reload() {
        mWorking = true;
        List<MediaWrapper> videos = new ArrayList<>();
        scan(Environment.getExternalStorageDirectory(), videos);
        mVideos = videos.toArray(new MediaWrapper[0]);
        mWorking = false;
        mInitiated = true;
    }

    private void scan(File dir, List<MediaWrapper> videos) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                if (!name.startsWith("."))
                    scan(file, videos);
            } else if (VIDEO_EXTENSIONS.contains(name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US))) {
                String path = file.getAbsolutePath();
                Long id = mIds.get(path);
                if (id == null) {
                    id = (long) mIds.size() + 1;
                    mIds.put(path, id);
                }
                File thumbnail = new File(VLCApplication.getAppContext().getCacheDir(), "thumbs/" + Integer.toHexString(path.hashCode()) + ".png");
                MediaWrapper media = new MediaWrapper(id, file, thumbnail.getAbsolutePath());
                if (mTitles.containsKey(id))
                    media.setTitle(mTitles.get(id));
                videos.add(media);
            }
        }
    }

    public MediaWrapper[] getVideos() {
        return mVideos.clone();
    }

    public boolean isInitiated() {
        return mInitiated;
    }

    public boolean isWorking() {
        return mWorking;
    }

    public synchronized void updateMediaTitle(long id, String title) {
        mTitles.put(id, title);
        for (MediaWrapper media : mVideos)
            if (media.getId() == id)
                media.setTitle(title);
    }

    /**
     * Empty body: this stub never stores or calls the callback, whereas VLC's medialibrary calls
     * it when media change.
     */
    public void setMediaUpdatedCb(MediaUpdatedCb mediaUpdatedCb, int flags) {
    }

    public void removeMediaUpdatedCb() {
    }

    /**
     * Empty body: added-media callbacks never fire in this stub, whereas VLC's medialibrary calls
     * them as media are found.
     */
    public void setMediaAddedCb(MediaAddedCb mediaAddedCb, int flags) {
    }

    public void removeMediaAddedCb() {
    }
}
