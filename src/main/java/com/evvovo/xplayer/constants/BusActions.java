/*
 * Declares the action strings for app events such as theme changes, media library title, view and
 * sort updates, media file changes, audio track switching and ad refreshes.
 */
package com.evvovo.xplayer.constants;

public interface BusActions {
    /**
     * Each value equals its constant name, so all values must stay distinct for receivers to tell
     * the actions apart.
     */
    String FINISH_SECRET = "FINISH_SECRET";

    /**
     * 切换主题
     */
    String THEME_CHANGE = "THEME_CHANGE";


    /**
     * 媒体库标题栏更新
     */
    String SWITCH_TITLE_MODE = "SWITCH_TITLE_MODE";
    String SWITCH_VIEW = "SWITCH_VIEW";
    String SWITCH_SORT = "SWITCH_SORT";

    /**
     * 媒体文件添加、删除、更新
     */
    String MEDIA_UPDATE = "MEDIA_UPDATE";
    String MEDIA_ENCRYPTION = "MEDIA_ENCRYPTION";
    String MEDIA_UPDATE_FROM_VIDEO_DELETE = "MEDIA_UPDATE_FROM_VIDEO_DELETE";
    String MEDIA_UPDATE_FROM_FOLDER_DELETE = "MEDIA_UPDATE_FROM_FOLDER_DELETE";
    String MEDIA_ADDED = "MEDIA_ADDED";
    String MEDIA_DELETE = "MEDIA_DELETE";
    String PLAY_LASE_VIDEO = "PLAY_LASE_VIDEO";
    /**
     * 切换音轨
     */
    String SWITCH_AUDIO_TRACK = "SWITCH_AUDIO_TRACK";

    //更新广告
    String UPDATE_AD = "UPDATE_AD";
    String UPDATE_ALL_AD = "UPDATE_ALL_AD";
}
