package com.evvovo.xplayer.utils;

import android.text.format.DateUtils;

public class TimeUtils {

    /**
     * "mm:ss" below one hour, "h:mm:ss" from one hour on; e.g. 65000 gives "01:05" and 3725000
     * gives "1:02:05".
     */
    public static String getVideoTime(long millis) {
        return DateUtils.formatElapsedTime(millis / 1000);
    }
}
