/*
 * Implements IAnalytics by handing each call straight to the Umeng SDK. Setup goes to UMConfigure,
 * track calls go to UMADplus, and events, page timing and lifecycle calls go to MobclickAgent.
 * Every method except onKillProcess also writes a debug log under one tag, naming the call and its
 * key, page or context. No state is held, so an instance is only a thin adapter.
 */
package com.evvovo.xplayer.analytics;

import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.dplus.UMADplus;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import org.evvovo.common.utils.LogUtils;

/**
 *描述: 使用友盟的第三方数据 统计功能
 */
public class UmengAnalyticsImpl implements IAnalytics {

    private static final String TAG = "AnalyticsUmeng";

    @Override
    public void init(Application application) {
        // Registers the SDK with the phone device type; the last argument is passed as null.
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
        LogUtils.d(TAG, "init");
    }

    @Override
    public void track(Context context, String key) {
        UMADplus.track(context, key);
        LogUtils.d(TAG, "track %s", key);
    }

    @Override
    public void track(Context context, String key, Map<String, Object> params) {
        UMADplus.track(context, key, params);
        // The params map reaches the SDK but not the log; only the key is logged.
        LogUtils.d(TAG, "track %s", key);
    }

    @Override
    public void onEvent(Context context, String key) {
        MobclickAgent.onEvent(context, key);
        LogUtils.d(TAG, "on event %s", key);
    }

    @Override
    public void onEvent(Context context, String key, String result) {
        MobclickAgent.onEvent(context, key, result);
        LogUtils.d(TAG, "on event %s %s", key, result);
    }

    @Override
    public void onEvent(Context context, String key, Map<String, String> value) {
        MobclickAgent.onEvent(context, key, value);
        // As with track, only the key is logged, not the value map.
        LogUtils.d(TAG, "on event %s", key);
    }

    @Override
    public void onPageStart(String page) {
        MobclickAgent.onPageStart(page);
        LogUtils.d(TAG, "on page start %s", page);
    }

    @Override
    public void onPageEnd(String page) {
        MobclickAgent.onPageEnd(page);
        LogUtils.d(TAG, "on page end %s", page);
    }

    @Override
    public void onPause(Context context) {
        MobclickAgent.onPause(context);
        // The context is concatenated rather than passed as a format argument, so its toString
        // text appears in the log.
        LogUtils.d(TAG, "on pause " + context);
    }

    @Override
    public void onResume(Context context) {
        MobclickAgent.onResume(context);
        LogUtils.d(TAG, "on resume " + context);
    }

    @Override
    public void onKillProcess(Context context) {
        // This method writes no debug log, unlike every other method here.
        MobclickAgent.onKillProcess(context);
    }
}
