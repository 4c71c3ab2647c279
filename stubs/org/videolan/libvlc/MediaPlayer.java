// Stand-in for the libvlc playback engine: keeps what it is told and renders nothing.
package org.videolan.libvlc;

import android.net.Uri;

public class MediaPlayer {

    public static class TrackDescription {
        public final int id;
        public final String name;

        public TrackDescription(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private Uri mMedia;
    private float mRate = 1f;
    private boolean mRepeat;
    private int mAudioTrack = -1;

    public void setMedia(Uri media) {
        mMedia = media;
        mAudioTrack = 1;
    }

    public void setRate(float rate) {
        mRate = rate;
    }

    public float getRate() {
        return mRate;
    }

    public void setRepeat(boolean repeat) {
        mRepeat = repeat;
    }

    public boolean isRepeat() {
        return mRepeat;
    }

    /**
     * null until a media is set, then "Disable" (-1) and "Track 1" (1).
     */
    public TrackDescription[] getAudioTracks() {
        if (mMedia == null) {
            return null;
        }
        return new TrackDescription[]{new TrackDescription(-1, "Disable"), new TrackDescription(1, "Track 1")};
    }

    public int getAudioTrack() {
        return mAudioTrack;
    }

    /**
     * Returns false, keeping the current track, when no track has this id.
     */
    public boolean setAudioTrack(int index) {
        TrackDescription[] tracks = getAudioTracks();
        if (tracks == null) {
            return false;
        }
        for (TrackDescription track : tracks) {
            if (track.id == index) {
                mAudioTrack = index;
                return true;
            }
        }
        return false;
    }
}
