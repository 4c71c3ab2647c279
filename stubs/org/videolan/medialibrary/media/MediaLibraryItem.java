// Stand-in for the media library's base item: an id, a title and selection state flags.
package org.videolan.medialibrary.media;

public abstract class MediaLibraryItem {

    public static final int FLAG_SELECTED = 1;

    protected long mId;
    protected String mTitle;
    private int mStateFlags;

    public long getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean hasStateFlags(int flags) {
        return (mStateFlags & flags) != 0;
    }

    public void removeStateFlags(int flags) {
        mStateFlags &= ~flags;
    }

    public void toggleStateFlag(int flag) {
        mStateFlags ^= flag;
    }
}
