/*
 * Defines the analytics operations the app calls, so a backend can sit behind AnalyticsManager
 * without callers changing. It covers setup, tracked events with or without parameters, events
 * with a result or a value map, page start and end, activity pause and resume, and process
 * shutdown.
 */
package com.evvovo.xplayer.analytics;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 * 描述: 数据统计的接口
 */
public interface IAnalytics {

    void init(Application application);

    void track(Context context, String key);

    void track(Context context, String key, Map<String, Object> params);

    void onEvent(Context context, String key);

    void onEvent(Context context, String key, String result);

    void onEvent(Context context, String key, Map<String, String> value);

    void onPageStart(String page);

    void onPageEnd(String page);

    void onPause(Context context);

    void onResume(Context context);

    void onKillProcess(Context context);
}
