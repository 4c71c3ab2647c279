// Stand-in for the Umeng analytics SDK's UMADplus: logs each call, sends nothing.
package com.umeng.analytics.dplus;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMADplus {

    private static final String TAG = "Umeng";

    public static void track(Context context, String key) {
        Log.d(TAG, "track " + key);
    }

    public static void track(Context context, String key, Map<String, Object> params) {
        Log.d(TAG, "track " + key + " " + params);
    }
}
