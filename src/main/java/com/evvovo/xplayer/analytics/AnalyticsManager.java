/*
 * Routes every analytics call through one process-wide instance to a single IAnalytics backend,
 * which the constructor fixes as UmengAnalyticsImpl. Each method passes its arguments to that
 * backend unchanged. The onEvent overloads that take a key alone, or a key plus a result, also
 * send the key to EventManager for the app's own server report. The map overload and all other
 * calls go only to the backend.
 */
package com.evvovo.xplayer.analytics;

import android.app.Application;
import android.content.Context;

import java.util.Map;

/**
 *描述: 管理数据统计的接口。
 */
public class AnalyticsManager implements IAnalytics {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static AnalyticsManager sInstance;

    public static AnalyticsManager getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (sInstance == null) {
            synchronized (AnalyticsManager.class) {
                if (sInstance == null) {
                    sInstance = new AnalyticsManager();
                }
            }
        }
        return sInstance;
    }

    private IAnalytics mAnalytics;

    private AnalyticsManager() {
        // The backend is chosen only here, and callers see it only through IAnalytics, so another
        // implementation can be swapped in at this line.
        mAnalytics = new UmengAnalyticsImpl();
    }

    @Override
    public void init(Application application) {
        mAnalytics.init(application);
    }

    @Override
    public void track(Context context, String key) {
        mAnalytics.track(context, key);
    }

    @Override
    public void track(Context context, String key, Map<String, Object> params) {
        mAnalytics.track(context, key, params);
    }

    @Override
    public void onEvent(Context context, String key) {
        mAnalytics.onEvent(context, key);
        // After the backend call, the event key is sent to the app's server as the report path.
        EventManager.getInstance().eventReport(key);//接口上报
    }

    @Override
    public void onEvent(Context context, String key, String result) {
        mAnalytics.onEvent(context, key, result);
        // Only the key goes to the server report; the result string reaches only the backend.
        EventManager.getInstance().eventReport(key);//接口上报
    }

    @Override
    public void onEvent(Context context, String key, Map<String, String> value) {
        // Unlike the other two onEvent overloads, this one makes no server report.
        mAnalytics.onEvent(context, key, value);
    }

    @Override
    public void onPageStart(String page) {
        mAnalytics.onPageStart(page);
    }

    @Override
    public void onPageEnd(String page) {
        mAnalytics.onPageEnd(page);
    }

    @Override
    public void onPause(Context context) {
        mAnalytics.onPause(context);
    }

    @Override
    public void onResume(Context context) {
        mAnalytics.onResume(context);
    }

    @Override
    public void onKillProcess(Context context) {
        mAnalytics.onKillProcess(context);
    }
}
