// Stand-in for the player library's MediaGroup: videos whose titles share a prefix, shown as one entry.
package org.videolan.vlc.media;

import android.net.Uri;

import org.videolan.medialibrary.media.MediaWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaGroup extends MediaWrapper {

    private final List<MediaWrapper> mMedias = new ArrayList<>();

    private MediaGroup(MediaWrapper media, String title) {
        super(media.getUri());
        setType(TYPE_GROUP);
        setTitle(title);
        mMedias.add(media);
    }

    public static List<MediaGroup> group(MediaWrapper[] mediaList, int minGroupLengthValue) {
        List<MediaGroup> groups = new ArrayList<>();
        for (MediaWrapper media : mediaList) {
            String title = stripThe(media.getTitle());
            MediaGroup match = null;
            int matchLength = 0;
            for (MediaGroup group : groups) {
                int length = commonPrefixLength(group.getTitle(), title);
                if (length >= minGroupLengthValue && length > matchLength) {
                    match = group;
                    matchLength = length;
                }
            }
            if (match == null) {
                groups.add(new MediaGroup(media, title));
            } else {
                match.mMedias.add(media);
                match.setTitle(match.getTitle().substring(0, matchLength));
            }
        }
        return groups;
    }

    private static String stripThe(String title) {
        return title.toLowerCase(Locale.US).startsWith("the ") ? title.substring(4) : title;
    }

    private static int commonPrefixLength(String a, String b) {
        int length = 0;
        while (length < a.length() && length < b.length()
                && Character.toLowerCase(a.charAt(length)) == Character.toLowerCase(b.charAt(length)))
            length++;
        return length;
    }

    public List<MediaWrapper> getAll() {
        return mMedias;
    }

    public int size() {
        return mMedias.size();
    }

    public MediaWrapper getMedia() {
        return mMedias.size() == 1 ? mMedias.get(0) : this;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
