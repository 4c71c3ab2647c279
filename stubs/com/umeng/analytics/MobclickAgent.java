// Stand-in for the Umeng analytics SDK's MobclickAgent: logs each call, sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "Umeng";

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }

    public static void onEvent(Context context, String key) {
        Log.d(TAG, "onEvent " + key);
    }

    public static void onEvent(Context context, String key, String value) {
        Log.d(TAG, "onEvent " + key + " " + value);
    }

    public static void onEvent(Context context, String key, Map<String, String> values) {
        Log.d(TAG, "onEvent " + key + " " + values);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "onPageEnd " + page);
    }

    /**
     * In this stub the call only logs, whereas Umeng's onKillProcess saves pending statistics
     * before the process is killed.
     */
    public static void onKillProcess(Context context) {
        Log.d(TAG, "onKillProcess");
    }
}
