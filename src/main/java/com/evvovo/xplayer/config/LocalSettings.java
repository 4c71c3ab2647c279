/*
 * Reads and writes the app's saved user preferences through SPUtils, each setting as a static
 * getter and setter pair over one string key, with no state held in the class itself. Every getter
 * supplies a default when its key is absent, so callers get a usable value before anything has
 * been stored. Shown-ad ids are kept as one comma-terminated string that only grows by appending
 * until clearShowedAdver empties it.
 */
package com.evvovo.xplayer.config;

import org.evvovo.common.utils.SPUtils;

/**
 * @desc: 用户的所有配置都存储在此
 */

public class LocalSettings {

    /**
     * These strings are the stored keys; renaming one makes previously saved values for that
     * setting unreachable.
     */
    private static final String VERSION_CODE = "VERSION_CODE";
    private static final String THEME_STYLE = "THEME_STYLE";
    private static final String MENU_SORT_TYPE = "MENU_SORT_TYPE";
    private static final String MENU_VIEW_TYPE = "MENU_VIEW_TYPE";
    private static final String VIDEO_LIGHT = "VIDEO_LIGHT";
    private static final String VIDEO_VOLUM = "VIDEO_VOLUM";
    private static final String VIDEO_PRIVATE = "VIDEO_PRIVATE";
    private static final String VIDEO_PLAY_GUIDE = "VIDEO_PLAY_GUIDE";
    private static final String SHOW_ADVER = "SHOW_ADVER";//是否显示广告
    private static final String SHOW_ADVER_AGAIN = "SHOW_ADVER_AGAIN";
    private static final String SAVE_SHOWED_ADVER = "SAVE_SHOWED_ADVER";
    private static final String SAVE_CLICK_ADVER_TIME = "SAVE_CLICK_ADVER_TIME";


    /**
     * 第一次运行
     */
    public static boolean isFirstRun() {
        // True while no version code has been stored, because getVersionCode then falls back to
        // -1; storing any non-negative code with updateVersionCode makes it false.
        return getVersionCode() < 0;
    }


    /**
     * 应用版本
     */
    public static int getVersionCode() {
        return SPUtils.getInteger(VERSION_CODE, -1);
    }

    public static void updateVersionCode(int versionCode) {
        SPUtils.put(VERSION_CODE, versionCode);
    }

    /**
     * 媒体库排序方式
     */
    public static int getMenuSortType(int type) {
        // Sort order is stored per media library type with a colon separator, e.g. type 2 uses the
        // key "MENU_SORT_TYPE:2", and reads 0 when never set.
        return SPUtils.getInteger(MENU_SORT_TYPE + ":" + type, 0);
    }

    public static void updateMenuSortType(int type, int sortType) {
        SPUtils.put(MENU_SORT_TYPE + ":" + type, sortType);
    }


    /**
     * 媒体库布局形式
     * false:网格布局
     * true:列表布局
     */
    public static boolean isMenuViewList(int type) {
        // This key has no separator, so type 2 reads "MENU_VIEW_TYPE2"; when nothing is stored the
        // list layout (true) is returned.
        return SPUtils.getBoolean(MENU_VIEW_TYPE + type, true);
    }

    public static void updateMenuViewType(int type, boolean isListView) {
        SPUtils.put(MENU_VIEW_TYPE + type, isListView);
    }


    /**
     * 主题样式
     */
    public static int getThemeStyle() {
        return SPUtils.getInteger(THEME_STYLE, 1);
    }

    public static void updateThemeStyle(int themeStyle) {
        SPUtils.put(THEME_STYLE, themeStyle);
    }


    /**
     * 视频的本地亮度
     */
    public static float getLocalLight() {
        // Returns 50 until updateLocalLight stores a value; no range check is done on what gets
        // stored.
        return SPUtils.getFloat(VIDEO_LIGHT, 50);
    }

    public static void updateLocalLight(float light) {
        SPUtils.put(VIDEO_LIGHT, light);
    }

    /**
     * 视频的本地音量
     */
    public static int getLocalVolum() {
        // Returns 100 until updateLocalVolum stores a value.
        return SPUtils.getInteger(VIDEO_VOLUM, 100);
    }

    public static void updateLocalVolum(int volum) {
        SPUtils.put(VIDEO_VOLUM, volum);
    }

    /**
     * 视频的私密模式
     */
    public static boolean getLocalPrivate() {
        return SPUtils.getBoolean(VIDEO_PRIVATE, false);
    }

    public static void updateLocalPrivate(boolean isPrivate) {
        SPUtils.put(VIDEO_PRIVATE, isPrivate);
    }


    /**
     * 是否播放过播放过手势操作提示
     */
    public static boolean hasVideoPlayGuide() {
        // Defaults to true, so on a fresh install this reports true until updateVideoPlayGuide
        // writes a value.
        return SPUtils.getBoolean(VIDEO_PLAY_GUIDE, true);
    }

    public static void updateVideoPlayGuide(boolean guide) {
        SPUtils.put(VIDEO_PLAY_GUIDE, guide);
    }

    public static boolean loadAdver(){
        // Backed by the SHOW_ADVER_AGAIN key, not SHOW_ADVER, and reads true when unset.
        return SPUtils.getBoolean(SHOW_ADVER_AGAIN, true);
    }

    public static void updateLoadAdver(boolean loadAdver) {
        SPUtils.put(SHOW_ADVER_AGAIN, loadAdver);
    }

    public static boolean hasShowAdver() {
        // Reads true when unset; clearShowedAdver also sets it back to true.
        return SPUtils.getBoolean(SHOW_ADVER, true);
    }

    public static void updateIsShowAdver(boolean isShow) {
        SPUtils.put(SHOW_ADVER, isShow);
    }


    public static void saveShowedAdver(String id){
        // Appends the id and a comma to the current list: saving "a" then "b" stores "a,b,". There
        // is no duplicate check, so the same id saved twice appears twice.
        String adver = getShowedAdver() + id + ",";
        SPUtils.put(SAVE_SHOWED_ADVER, adver);
    }

    public static String getShowedAdver() {
        return SPUtils.getString(SAVE_SHOWED_ADVER, "");
    }


    public static void clearShowedAdver() {
        // Empties the id list and sets SHOW_ADVER back to true, as two separate writes.
        SPUtils.put(SAVE_SHOWED_ADVER, "");
        updateIsShowAdver(true);
    }


    public static void saveClickAdverTime(){
        // Stores wall-clock milliseconds; getClickAdverTime returns 0 until this has run once.
        SPUtils.put(SAVE_CLICK_ADVER_TIME, System.currentTimeMillis());
    }

    public static long getClickAdverTime(){
        return SPUtils.getLong(SAVE_CLICK_ADVER_TIME, 0L);
    }

}
