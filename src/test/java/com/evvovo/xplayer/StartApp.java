/*
 * Serves the app's remote calls from the stub server on TestSupport.PROXY_PORT. It copies each
 * plain file from the folder named by -Dxplayer.videos into emulated external storage, or from the
 * working folder when that property is unset. It then rescans once, opens the home screen and
 * waits for the ad view before capturing. The server is stopped in finally, so the port is freed
 * whatever fails.
 */
package com.evvovo.xplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.evvovo.xplayer.home.gui.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.evvovo.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.videolan.medialibrary.Medialibrary;

/**
 * README's start command (not part of the test run): the app with the videos of -Dxplayer.videos,
 * its home screen drawn to target/home.png and the visible rows' text in target/home-rows.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(TestSupport.PROXY_PORT, new File("target/stub-server-record.txt"));
        try {
            // listFiles gives null when the path is not a readable folder; that case copies
            // nothing instead of throwing.
            File[] videos = new File(System.getProperty("xplayer.videos", ".")).listFiles();
            for (File video : videos == null ? new File[0] : videos) {
                if (video.isFile()) {
                    Files.copy(video.toPath(), new File(Environment.getExternalStorageDirectory(), video.getName()).toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // One rescan after all copies, so the home screen opens with every video already in
            // the library.
            Medialibrary.getInstance().reload();
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TestSupport.settle();
            // waitFor gives up silently after 5 seconds, and the capture then goes ahead without
            // the ad view showing.
            TestSupport.waitFor(() -> activity.findViewById(R.id.home_adver_view).getVisibility() == View.VISIBLE);
            // The extra half second and looper run let work still running on other threads post to
            // the main thread before the draw.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            View decor = activity.getWindow().getDecorView();
            // NATIVE graphics mode makes this draw produce real pixels, at the decor view's
            // laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Writes only visible TextViews under the video list, one per line, in view-tree
            // order.
            Files.write(new File("target/home-rows.txt").toPath(),
                    String.join("\n", TestSupport.texts(activity.findViewById(R.id.video_recycler))).getBytes("UTF-8"));
        } finally {
            server.stop();
        }
    }
}
