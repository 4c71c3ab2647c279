// Stand-in for the media library's media item: a video file (or stream) and what is known of it.
package org.videolan.medialibrary.media;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

public class MediaWrapper extends MediaLibraryItem implements Parcelable {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_GROUP = 2;

    public static final int MEDIA_FORCE_AUDIO = 0x8;

    private Uri mUri;
    private int mType = TYPE_VIDEO;
    private long mLength;
    private long mLastModified;
    private String mArtworkURL;
    private int mFlags;

    public MediaWrapper(Uri uri) {
        mUri = uri;
        mTitle = uri.getLastPathSegment();
    }

    public MediaWrapper(long id, File file, String artworkURL) {
        this(Uri.fromFile(file));
        mId = id;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        mTitle = dot > 0 ? name.substring(0, dot) : name;
        mLastModified = file.lastModified();
        mArtworkURL = artworkURL;
    }

    protected MediaWrapper(Parcel in) {
        mUri = in.readParcelable(Uri.class.getClassLoader());
        mId = in.readLong();
        mTitle = in.readString();
        mType = in.readInt();
        mLength = in.readLong();
        mLastModified = in.readLong();
        mArtworkURL = in.readString();
        mFlags = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mUri, flags);
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeInt(mType);
        dest.writeLong(mLength);
        dest.writeLong(mLastModified);
        dest.writeString(mArtworkURL);
        dest.writeInt(mFlags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaWrapper> CREATOR = new Creator<MediaWrapper>() {
        @Override
        public MediaWrapper createFromParcel(Parcel in) {
            return new MediaWrapper(in);
        }

        @Override
        public MediaWrapper[] newArray(int size) {
            return new MediaWrapper[size];
        }
    };

    public Uri getUri() {
        return mUri;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * In this stub the length is set only by the parcel constructor, so items built from a file or
     * a Uri report 0. The library's item carries the media duration in milliseconds instead, so
     * here list rows and the info dialog show "00:00" and sorting by length finds every item
     * equal.
     */
    public long getLength() {
        return mLength;
    }

    public long getLastModified() {
        return mLastModified;
    }

    public String getArtworkURL() {
        return mArtworkURL;
    }

    public String getFileName() {
        return mUri.getLastPathSegment();
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public void removeFlags(int flags) {
        mFlags &= ~flags;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MediaWrapper && mUri.equals(((MediaWrapper) obj).mUri);
    }

    @Override
    public int hashCode() {
        return mUri.hashCode();
    }
}
