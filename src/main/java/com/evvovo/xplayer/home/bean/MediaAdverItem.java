/*
 * A media list entry for an ad slot: it has an empty URI and one of the two negative ad types.
 */
package com.evvovo.xplayer.home.bean;

import android.net.Uri;

import java.util.List;

import org.videolan.medialibrary.media.MediaWrapper;

/**
 * 广告Item
 */
public class MediaAdverItem extends MediaWrapper {
    public final static String TAG = "VLC/MediaGroup";

    /**
     * 谷歌广告
     */
    public static final int TYPE_GOOGLE_AD = -10;
    /**
     * 本地配置广告
     */
    public static final int TYPE_LOCAL_AD = -9;

    private List<MediaWrapper> mMedias;

    public MediaAdverItem(int type) {
        super(Uri.parse(""));
        setType(type);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity comparison, so two ad entries are never equal even though their URIs match.
        return this == obj;
    }
}
