// Stand-in for the player library's Application: app context, a data store, threads and the media library.
package org.videolan.vlc;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.videolan.medialibrary.Medialibrary;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VLCApplication extends Application {

    public static final String SLEEP_INTENT = "org.videolan.vlc.SleepIntent";

    private static Context sContext;
    private static final Map<String, Object> sData = new HashMap<>();
    /**
     * A single worker thread runs every background job in submission order here, whereas the
     * player's application uses a pool of several threads.
     */
    private static final ExecutorService sBackground = Executors.newSingleThreadExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getAppContext() {
        return sContext;
    }

    /**
     * Reading leaves the entry in the map in this stub, whereas the player's application removes
     * the entry when it is read.
     */
    public static Object getData(String key) {
        return sData.get(key);
    }

    public static void storeData(String key, Object data) {
        sData.put(key, data);
    }

    public static void runBackground(Runnable runnable) {
        sBackground.execute(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            sMainHandler.post(runnable);
    }

    public static Medialibrary getMLInstance() {
        return Medialibrary.getInstance();
    }
}
