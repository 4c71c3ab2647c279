package com.evvovo.xplayer.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * "mm:ss" below one hour, "h:mm:ss" from one hour on; e.g. 65000 gives "01:05" and 3725000
     * gives "1:02:05".
     */
    public static String getVideoTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
