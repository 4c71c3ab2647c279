/*
 * Opens each drawer entry on the home screen and checks its effect: refusal toasts for bad input,
 * the activities started, the stored theme, the scheduled sleep alarm, feedback that reaches the
 * server, and the version toast. Dialog entries go through open, which clicks the row, lets
 * pending work run, and looks up the dialog fragment by its tag. The feedback test starts its stub
 * server only partway through, so its first submission goes out with nothing listening and its
 * retry reaches the server.
 */
package com.evvovo.xplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evvovo.xplayer.base.AbsDialogFragment;
import com.evvovo.xplayer.config.LocalSettings;
import com.evvovo.xplayer.feedback.FeedBackActivity;
import com.evvovo.xplayer.home.gui.HomeActivity;

import java.io.File;
import java.nio.file.Files;

import org.evvovo.server.StubServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.gui.video.VideoPlayerActivity;
import org.videolan.vlc.media.MediaUtils;

/**
 * The drawer's entries: stream, theme, sleep, feedback and version.
 */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Returns null when no fragment carries the tag, so a wrong tag surfaces as a
     * NullPointerException in the caller.
     */
    private static AbsDialogFragment open(HomeActivity activity, int rowId, String tag) throws Exception {
        activity.findViewById(rowId).performClick();
        TestSupport.settle();
        return (AbsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void streamPlaysAnAddressAndRefusesEmpty() throws Exception {
        HomeActivity activity = HomeActivityTest.startHome();
        // With the address field empty, confirming shows a toast and starts no activity.
        AbsDialogFragment dialog = open(activity, R.id.home_nav_tv_stream, "stream");
        dialog.findViewById(R.id.stream_btn_sure).performClick();
        assertEquals("Please enter a stream address", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.dialog_stream_edit)).setText("http://stream.example/live.m3u8");
        dialog.findViewById(R.id.stream_btn_sure).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A valid address starts VideoPlayerActivity with a media list whose first entry has
        // exactly the typed uri.
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        MediaWrapper media = (MediaWrapper) intent.getParcelableArrayListExtra(MediaUtils.EXTRA_LIST).get(0);
        assertEquals(Uri.parse("http://stream.example/live.m3u8"), media.getUri());
    }

    @Test
    public void themeChoiceIsStoredAndScreenComesBackInIt() throws Exception {
        HomeActivity activity = HomeActivityTest.startHome();
        AbsDialogFragment dialog = open(activity, R.id.home_nav_tv_theme, "theme");
        ((ViewGroup) dialog.findViewById(R.id.dialog_linear_two)).getChildAt(2).performClick();
        TestSupport.settle();
        assertEquals(7, LocalSettings.getThemeStyle());
        // Applying a theme destroys the current screen so that it is rebuilt in the new style.
        assertTrue(activity.isDestroyed());
    }

    @Test
    public void sleepSetsAndCancelsTheAlarmWhichClosesTheApp() throws Exception {
        HomeActivity activity = HomeActivityTest.startHome();
        // The shadow alarm manager exposes the alarm that the sleep dialog schedules.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        AbsDialogFragment dialog = open(activity, R.id.home_nav_tv_sleep, "sleep");
        dialog.findViewById(R.id.sleep_minute_30).performClick();
        dialog.findViewById(R.id.stream_btn_sure).performClick();
        assertEquals("The player will close in 30 minutes", ShadowToast.getTextOfLatestToast());
        // The expected trigger time is now plus 30 × 60 × 1000 = 1,800,000 ms. One minute of slack
        // absorbs the gap between the dialog's clock reading and this one.
        long inThirty = System.currentTimeMillis() + 30 * 60 * 1000;
        assertTrue(Math.abs(alarms.getNextScheduledAlarm().getTriggerAtMs() - inThirty) <= 60 * 1000);

        // Reopening the dialog and choosing radio_close_minute cancels the pending alarm.
        dialog = open(activity, R.id.home_nav_tv_sleep, "sleep");
        dialog.findViewById(R.id.radio_close_minute).performClick();
        dialog.findViewById(R.id.stream_btn_sure).performClick();
        assertNull(alarms.getNextScheduledAlarm());

        // The custom entry opens a second dialog, tagged sleep_custom.
        open(activity, R.id.home_nav_tv_sleep, "sleep").findViewById(R.id.sleep_tv_custom).performClick();
        TestSupport.settle();
        AbsDialogFragment custom = (AbsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sleep_custom");
        // Both fields are blank here, which is refused with a toast.
        custom.findViewById(R.id.stream_btn_sure).performClick();
        assertEquals("Please enter a valid time", ShadowToast.getTextOfLatestToast());
        ((EditText) custom.findViewById(R.id.sleep_edit_minute)).setText("75");
        custom.findViewById(R.id.stream_btn_sure).performClick();
        assertNull(alarms.getNextScheduledAlarm());
        ((EditText) custom.findViewById(R.id.sleep_edit_hour)).setText("1");
        ((EditText) custom.findViewById(R.id.sleep_edit_minute)).setText("30");
        // One hour and 30 minutes is accepted and reported in the h/min form.
        custom.findViewById(R.id.stream_btn_sure).performClick();
        assertEquals("The player will close in 1 h 30 min", ShadowToast.getTextOfLatestToast());

        // Firing the alarm's PendingIntent closes the app, which shows up here as the home screen
        // finishing.
        alarms.getNextScheduledAlarm().operation.send();
        TestSupport.settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackReachesServerBlankRefusedErrorAllowsRetry() throws Exception {
        HomeActivity home = HomeActivityTest.startHome();
        home.findViewById(R.id.home_nav_tv_feedback).performClick();
        FeedBackActivity activity = TestSupport.startNext(home, FeedBackActivity.class);
        EditText edit = activity.findViewById(R.id.feedback_edit_content);
        // Whitespace-only text keeps the commit button disabled, and a click on it still shows the
        // prompt toast.
        edit.setText("   ");
        assertFalse(activity.findViewById(R.id.feedback_tv_commit).isEnabled());
        activity.findViewById(R.id.feedback_tv_commit).performClick();
        assertEquals("please enter words", ShadowToast.getTextOfLatestToast());

        edit.setText("Great app");
        // No stub server is listening yet, so this submission cannot reach one. The test waits for
        // the button to be re-enabled and checks that the screen stays open for a retry.
        activity.findViewById(R.id.feedback_tv_commit).performClick();
        TestSupport.waitFor(() -> activity.findViewById(R.id.feedback_tv_commit).isEnabled());
        assertTrue(activity.findViewById(R.id.feedback_tv_commit).isEnabled());
        assertFalse(activity.isFinishing());

        File record = File.createTempFile("record", ".txt");
        // Starting the server now lets the retry reach it; the screen then finishes and the record
        // holds the feedback text. The finally block frees the port even when an assertion fails.
        StubServer server = StubServer.start(TestSupport.PROXY_PORT, record);
        try {
            activity.findViewById(R.id.feedback_tv_commit).performClick();
            TestSupport.waitFor(activity::isFinishing);
            assertTrue(activity.isFinishing());
            assertTrue(new String(Files.readAllBytes(record.toPath()), "UTF-8").contains("feedback feedback=Great app"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void versionShowsInstalledVersionName() throws Exception {
        HomeActivity activity = HomeActivityTest.startHome();
        activity.findViewById(R.id.home_nav_tv_version).performClick();
        // The toast shows the installed version name.
        assertEquals("1.0.0", ShadowToast.getTextOfLatestToast());
    }
}
