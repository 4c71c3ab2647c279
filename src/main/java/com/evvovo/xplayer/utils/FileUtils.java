package com.evvovo.xplayer.utils;

import android.net.Uri;

import java.io.File;

public class FileUtils {

    /**
     * Length in bytes of the file at the uri's path; 0 when there is no such file.
     */
    public static long getFileSize(Uri uri) {
        return new File(uri.getPath()).length();
    }
}
