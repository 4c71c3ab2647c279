/*
 * Drives the home screen against a stub server that is started on the proxy port before each test
 * and stopped after it. It checks that the ad views fill in, that a tap starts a view intent, and
 * that the matching report reaches the record file handed to the server. Both tests read that file
 * through waitForRecord, which polls until an expected fragment appears, because the report is
 * sent asynchronously and could otherwise race the assertion. The list-ad test also seeds the
 * stored list of shown ad ids before the home screen starts.
 */
package com.evvovo.xplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evvovo.xplayer.adver.AdverHomeListItemView;
import com.evvovo.xplayer.adver.AdverMainNavigationView;
import com.evvovo.xplayer.config.LocalSettings;
import com.evvovo.xplayer.home.gui.HomeActivity;

import java.io.File;
import java.nio.file.Files;

import org.evvovo.server.StubServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Ads from the app's server and the analytics events that their taps send.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Temp file passed to the stub server; the tests read it back to see which requests the app
     * sent. It is created anew for each test, so one test's records cannot satisfy another's
     * assertions.
     */
    private File mRecord;
    private StubServer mServer;

    @Before
    public void startServer() throws Exception {
        // Must run before the home screen starts, so that the ad requests made on start find the
        // server listening.
        mRecord = File.createTempFile("record", ".txt");
        mServer = StubServer.start(TestSupport.PROXY_PORT, mRecord);
    }

    @After
    public void stopServer() {
        // Stopping after every test frees the proxy port for the next test's server.
        mServer.stop();
    }

    /**
     * Polls until the record contains the fragment, treating read errors as not there yet. It then
     * re-reads and returns the whole file, so the caller can assert more than the fragment it
     * waited on: for example, it waits for qudao-VPA002 and then checks the full ad-track line.
     */
    private String waitForRecord(String line) throws Exception {
        TestSupport.waitFor(() -> {
            try {
                return new String(Files.readAllBytes(mRecord.toPath()), "UTF-8").contains(line);
            } catch (Exception e) {
                return false;
            }
        });
        return new String(Files.readAllBytes(mRecord.toPath()), "UTF-8");
    }

    /**
     * Dispatches a single ACTION_DOWN at (1, 1), with equal down and event times and no ACTION_UP,
     * unlike performClick.
     */
    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void bannersShowAndTapsOpenLinksAndReport() throws Exception {
        HomeActivity activity = HomeActivityTest.startHome();
        View banner = activity.findViewById(R.id.home_adver_view);
        View navigationAd = activity.findViewById(R.id.dialog_adver_tv_content);
        // Climbs from the content text view to its enclosing AdverMainNavigationView, because the
        // touch goes to that container rather than to the text.
        while (!(navigationAd instanceof AdverMainNavigationView)) {
            navigationAd = (View) navigationAd.getParent();
        }
        // The banner stays hidden until the ads load, so the test waits before asserting.
        TestSupport.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Visit the example landing page",
                ((TextView) activity.findViewById(R.id.dialog_adver_tv_content)).getText().toString());

        // A banner tap opens the landing page with ACTION_VIEW and reports a click with event type
        // 1 on the home_top_ads_click path.
        banner.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://ads.example/landing", browser.getDataString());
        assertTrue(waitForRecord("path=home_top_ads_click").contains("event type=1&path=home_top_ads_click"));

        touch(navigationAd);
        // Drains whatever the first touch started, so that the later check reads the intent from
        // the second touch. The first touch only moves the navigation slot on to the next ad.
        shadowOf(activity).getNextStartedActivity();
        assertEquals("Free music player for your songs",
                ((TextView) activity.findViewById(R.id.dialog_adver_tv_content)).getText().toString());
        touch(navigationAd);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("com.music.player.free.audio.mp3player"));
        assertTrue(waitForRecord("qudao-VPA002").contains("ad-track app=com.music.player.free.audio.mp3player&channel=qudao-VPA002"));
    }

    @Test
    public void listAdRowShowsAndATapMarksItShown() throws Exception {
        // Two videos are added so that the folder list has content, and the test reads the ad row
        // at adapter position 1.
        TestSupport.addVideo("Holiday beach.mp4", 10);
        TestSupport.addVideo("Holiday mountains.mp4", 10);
        // Seeds the shown ids with 112. A tap then appends the tapped ad's id and a comma, giving
        // 112,12,.
        LocalSettings.saveShowedAdver("112");
        HomeActivity activity = HomeActivityTest.startHome();
        android.support.v7.widget.RecyclerView folders = HomeActivityTest.folderList(activity);
        // The row at position 1 wraps the ad view as its first child.
        AdverHomeListItemView adRow = (AdverHomeListItemView) ((android.view.ViewGroup) folders
                .findViewHolderForAdapterPosition(1).itemView).getChildAt(0);
        TestSupport.waitFor(() -> adRow.getVisibility() == View.VISIBLE);
        assertEquals("Music Player", ((TextView) adRow.findViewById(R.id.ad_item_title)).getText().toString());

        adRow.performClick();
        assertEquals("112,12,", LocalSettings.getShowedAdver());
        assertTrue(LocalSettings.hasShowAdver());
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().contains("com.music.player.free.audio.mp3player"));
        // One tap sends two reports, the ad-track request with channel qudao-VPC002 and the
        // home_list_ads_click event, and each is waited for separately.
        assertTrue(waitForRecord("qudao-VPC002").contains("channel=qudao-VPC002"));
        assertTrue(waitForRecord("home_list_ads_click").contains("path=home_list_ads_click"));
    }
}
