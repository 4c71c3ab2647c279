// Stand-in for the player library's Util helpers.
package org.videolan.vlc.util;

import java.util.Collection;

public class Util {

    public static boolean isListEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }
}
