/*
 * Stores the Application passed to init and whether its manifest marks it debuggable; until init
 * runs, getContext returns null and isDebugModel returns false.
 */
package org.evvovo.common.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

public class AppCore {

    private static Application sApplication;
    private static boolean sDebugModel;

    public static void init(Application app) {
        sApplication = app;
        sDebugModel = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static Context getContext() {
        return sApplication;
    }

    public static boolean isDebugModel() {
        return sDebugModel;
    }
}
