// Stand-in for the media library's "media added" callback interface.
package org.videolan.medialibrary.interfaces;

import org.videolan.medialibrary.media.MediaWrapper;

public interface MediaAddedCb {
    void onMediaAdded(MediaWrapper[] mediaList);
}
