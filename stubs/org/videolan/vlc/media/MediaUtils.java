// Stand-in for the player library's MediaUtils: hands a media list to the player screen.
package org.videolan.vlc.media;

import android.content.Context;
import android.content.Intent;

import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.gui.video.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaUtils {

    public static final String EXTRA_LIST = "media_list";
    public static final String EXTRA_POSITION = "media_position";

    public static void openMedia(Context context, MediaWrapper media) {
        openList(context, Collections.singletonList(media), 0);
    }

    public static void openList(Context context, List<MediaWrapper> list, int position) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_LIST, new ArrayList<>(list));
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }
}
