// Stand-in for the player library's media scanning service: rescans on "medialibrary_reload".
package org.videolan.vlc;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

public class MediaParsingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "medialibrary_reload".equals(intent.getAction())) {
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            broadcastManager.sendBroadcast(new Intent("action_service_started"));
            // Here the reload runs synchronously on the calling (main) thread, between the two
            // broadcasts. The library's service does its scanning in the background.
            VLCApplication.getMLInstance().reload();
            broadcastManager.sendBroadcast(new Intent("action_service_ended"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
