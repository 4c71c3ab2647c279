/*
 * Checks HttpUtils against the stub server, LocalSettings defaults and round trips, and the size
 * and time formatters at their unit boundaries. The HTTP test starts its own server on the proxy
 * port and reads the record file to see the requests in the order they were sent. The settings
 * test relies on fresh preferences per test, since it asserts the defaults first.
 */
package com.evvovo.xplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvovo.xplayer.config.LocalSettings;
import com.evvovo.xplayer.home.bean.AdverVideoResp;
import com.evvovo.xplayer.utils.FormatUtils;
import com.evvovo.xplayer.utils.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.evvovo.common.bean.HttpParams;
import org.evvovo.common.network.custom.HttpUtils;
import org.evvovo.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void httpUtilsResolvesRelativeUrlsAndParsesBodies() throws Exception {
        File record = File.createTempFile("record", ".txt");
        StubServer server = StubServer.start(TestSupport.PROXY_PORT, record);
        try {
            // The relative path /event reaches the stub server, and the ad-track GET keeps "a&b"
            // as a single parameter value.
            HttpUtils.doPost("/event", HttpParams.get().addParam("name", "open app"), String.class).test().assertValue("ok");
            HttpUtils.doGet("http://ads.example/common/ad-track", Collections.<String, Object>singletonMap("app", "a&b"), String.class)
                    .test().assertValue("ok");
            // The record holds exactly one line per request, in call order.
            assertEquals("event name=open app\nad-track app=a&b\n", new String(Files.readAllBytes(record.toPath()), StandardCharsets.UTF_8));

            // The response body is parsed into AdverVideoResp: two ads, the first with id 11 and
            // the landing link.
            AdverVideoResp resp = HttpUtils.doPost("http://ads.example/player/video-ad", HttpParams.get(), AdverVideoResp.class)
                    .blockingFirst();
            assertEquals(2, resp.ads.size());
            assertEquals(11, resp.ads.get(0).getId());
            assertEquals("http://ads.example/landing", resp.ads.get(0).link);

            // A path with no stub response surfaces as an IOException on the returned observable
            // rather than as a value.
            HttpUtils.doPost("http://ads.example/player/none", HttpParams.get(), String.class).test().assertError(IOException.class);
        } finally {
            server.stop();
            record.delete();
        }
    }

    @Test
    public void localSettingsReadBackWhatWasWritten() {
        // Defaults are sort 0, list view on, theme 1, no shown ads with hasShowAdver true, and
        // first run true.
        assertEquals(0, LocalSettings.getMenuSortType(0));
        LocalSettings.updateMenuSortType(0, 3);
        LocalSettings.updateMenuSortType(1, 7);
        assertEquals(3, LocalSettings.getMenuSortType(0));
        assertEquals(7, LocalSettings.getMenuSortType(1));

        assertTrue(LocalSettings.isMenuViewList(1));
        LocalSettings.updateMenuViewType(1, false);
        assertFalse(LocalSettings.isMenuViewList(1));
        assertTrue(LocalSettings.isMenuViewList(0));

        assertEquals(1, LocalSettings.getThemeStyle());
        LocalSettings.updateThemeStyle(9);
        assertEquals(9, LocalSettings.getThemeStyle());

        assertEquals("", LocalSettings.getShowedAdver());
        // Each saved id is appended with a trailing comma, giving 11,12,. Clearing the list also
        // sets hasShowAdver back to true.
        LocalSettings.saveShowedAdver("11");
        LocalSettings.saveShowedAdver("12");
        assertEquals("11,12,", LocalSettings.getShowedAdver());
        assertTrue(LocalSettings.hasShowAdver());
        LocalSettings.updateIsShowAdver(false);
        assertFalse(LocalSettings.hasShowAdver());
        LocalSettings.clearShowedAdver();
        assertEquals("", LocalSettings.getShowedAdver());
        assertTrue(LocalSettings.hasShowAdver());

        assertTrue(LocalSettings.isFirstRun());
        // Storing any version code ends the first-run state.
        LocalSettings.updateVersionCode(3);
        assertFalse(LocalSettings.isFirstRun());
        LocalSettings.updateLocalLight(0.25f);
        assertEquals(0.25f, LocalSettings.getLocalLight(), 0);
        LocalSettings.updateLocalVolum(80);
        LocalSettings.updateLocalPrivate(true);
        assertTrue(LocalSettings.getLocalPrivate());
        assertEquals(80, LocalSettings.getLocalVolum());

        long before = System.currentTimeMillis();
        // The click time is wall-clock milliseconds, so it is at least the time read just before
        // the save.
        LocalSettings.saveClickAdverTime();
        assertTrue(LocalSettings.getClickAdverTime() >= before);
    }

    @Test
    public void formatsAtUnitBoundaries() {
        // Below 1024 the size is given in whole bytes. From 1024 upward it has two decimals in the
        // largest fitting unit: 1536 / 1024 = 1.50KB, and 1024 × 1024 × 1280 bytes = 1.25GB.
        assertEquals("0B", FormatUtils.getFormatSize(0));
        assertEquals("1023B", FormatUtils.getFormatSize(1023));
        assertEquals("1.00KB", FormatUtils.getFormatSize(1024));
        assertEquals("1.50KB", FormatUtils.getFormatSize(1536));
        assertEquals("1.00MB", FormatUtils.getFormatSize(1024 * 1024));
        assertEquals("1.00GB", FormatUtils.getFormatSize(1024L * 1024 * 1024));
        assertEquals("1.25GB", FormatUtils.getFormatSize(1024L * 1024 * 1280));

        // Milliseconds are cut down to whole seconds, so 999 gives 00:00. An hour field appears
        // only from 3,600,000 ms and is not padded: 3,725,000 ms = 1 h 2 min 5 s = 1:02:05.
        assertEquals("00:00", TimeUtils.getVideoTime(999));
        assertEquals("01:05", TimeUtils.getVideoTime(65000));
        assertEquals("59:59", TimeUtils.getVideoTime(3599999));
        assertEquals("1:00:00", TimeUtils.getVideoTime(3600000));
        assertEquals("1:02:05", TimeUtils.getVideoTime(3725000));
    }
}
