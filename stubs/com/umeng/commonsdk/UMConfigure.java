// Stand-in for the Umeng common SDK's UMConfigure: logs the init call, sends nothing.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {

    private static final String TAG = "Umeng";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d(TAG, "init deviceType=" + deviceType);
    }
}
