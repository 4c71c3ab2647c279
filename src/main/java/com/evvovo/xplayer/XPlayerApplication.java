/*
 * Initialises the application: the base player setup runs first, then the shared core, then the
 * analytics singleton.
 */
package com.evvovo.xplayer;

import com.evvovo.xplayer.analytics.AnalyticsManager;

import org.evvovo.common.core.AppCore;
import org.videolan.vlc.VLCApplication;

public class XPlayerApplication extends VLCApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppCore.init(this);
        AnalyticsManager.getInstance().init(this);
    }
}
