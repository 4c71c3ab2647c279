package com.evvovo.xplayer.utils;

import java.util.Locale;

public class FormatUtils {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * Below 1 KB the byte count is shown whole ("512B"); from 1 KB on, the largest unit that fits
     * is used with two decimals ("1.50KB", "2.00MB", "1.25GB").
     */
    public static String getFormatSize(long bytes) {
        if (bytes < KB) {
            return bytes + "B";
        } else if (bytes < MB) {
            return String.format(Locale.US, "%.2fKB", bytes / (double) KB);
        } else if (bytes < GB) {
            return String.format(Locale.US, "%.2fMB", bytes / (double) MB);
        }
        return String.format(Locale.US, "%.2fGB", bytes / (double) GB);
    }
}
