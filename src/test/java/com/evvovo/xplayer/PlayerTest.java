/*
 * Opens the video player from the folder page's group list and checks what its controls report.
 * The player writes a two-line status: the title on the first line and the latest action on the
 * second. status reads the whole status, and action reads the second line. openPlayer adds two
 * videos in one folder, opens that group, taps its second row, and starts the player from the
 * intent that the tap produced. menu opens the more button's popup and then a submenu. press and
 * release simulate holding a button for a given time.
 */
package com.evvovo.xplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvovo.xplayer.home.gui.HomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.gui.video.VideoPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Test
    public void tapInGroupListPlaysThatVideo() throws Exception {
        // The second row is "Holiday two", and the player reports it as playing.
        assertEquals("Holiday two\nPlaying", status(openPlayer()));
    }

    @Test
    public void operateLayerRules() throws Exception {
        VideoPlayerActivity player = openPlayer();
        // Each tap steps the speed through 1.25, 1.5, 0.75 and back to 1.0, swapping the button
        // icon to match.
        String[] rates = {"1.25", "1.5", "0.75", "1.0"};
        int[] icons = {R.drawable.icon_speed_125, R.drawable.icon_speed_15, R.drawable.icon_speed_075, R.drawable.icon_speed_normal};
        ImageView speed = player.findViewById(R.id.video_play_iv_speed);
        for (int i = 0; i < rates.length; i++) {
            speed.performClick();
            assertEquals("Rate: " + rates[i] + "x", action(player));
            assertEquals(icons[i], shadowOf(speed.getDrawable()).getCreatedFromResId());
        }

        View shots = player.findViewById(R.id.video_play_iv_screenshots);
        // A 1200 ms hold ends as a GIF and a 500 ms hold as a picture, so the cut-over lies
        // between the two.
        press(shots, 1200);
        release(shots);
        assertEquals("GIF captured", action(player));
        press(shots, 500);
        ProgressBar bar = player.findViewById(R.id.player_capture_progress);
        int level = ((LayerDrawable) bar.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).getLevel();
        // During the hold, the progress layer's level sits strictly inside the drawable level
        // range of 0 to 10000, meaning it is partly filled.
        assertTrue(level > 0 && level < 10000);
        release(shots);
        assertEquals("Picture captured", action(player));

        CheckBox audio = player.findViewById(R.id.video_play_iv_audio);
        // The audio checkbox toggles mute, and its checked state follows.
        audio.performClick();
        assertEquals("Muted", action(player));
        assertTrue(audio.isChecked());
        audio.performClick();
        assertEquals("Sound on", action(player));
        assertFalse(audio.isChecked());

        player.findViewById(R.id.video_iv_background).performClick();
        assertEquals("Background play", action(player));
        player.findViewById(R.id.video_play_iv_float).performClick();
        assertEquals("Float window", action(player));

        // The sleep broadcast closes the player the same way it closes the app from the drawer
        // timer.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(VLCApplication.SLEEP_INTENT));
        TestSupport.settle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void menuWindowsRules() throws Exception {
        VideoPlayerActivity player = openPlayer();
        // The screen submenu's four entries set the aspect to best fit, original, 16:9 and 4:3 in
        // turn.
        View screen = menu(player, R.id.video_play_munu_screen).getContentView();
        int[] entries = {R.id.video_play_screen_fit, R.id.video_play_screen_original,
                R.id.video_play_screen_16ratio9, R.id.video_play_screen_4ratio3};
        String[] aspects = {"best fit", "original", "16:9", "4:3"};
        for (int i = 0; i < entries.length; i++) {
            screen.findViewById(entries[i]).performClick();
            assertEquals("Aspect: " + aspects[i], action(player));
        }

        PopupWindow tracks = menu(player, R.id.video_play_menu_audio_track);
        RecyclerView rows = tracks.getContentView().findViewById(R.id.audio_track_recycle);
        TestSupport.settle();
        // The track list begins with Disable. Picking it selects track -1 and closes the popup.
        assertEquals("[Disable, Track 1]", TestSupport.texts(rows).toString());
        rows.getChildAt(0).performClick();
        TestSupport.settle();
        assertEquals("Audio track: -1", action(player));
        assertFalse(tracks.isShowing());

        View options = menu(player, R.id.video_play_menu_option).getContentView();
        options.findViewById(R.id.video_menu_loop).performClick();
        assertEquals("Loop: true", action(player));
        options.findViewById(R.id.video_menu_light).performClick();
        assertEquals("Remember brightness: true", action(player));
        // Remember brightness is stored in the default shared preferences under save_brightness.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(player).getBoolean("save_brightness", false));
        // Reopening the option menu shows both boxes checked, so the menu reads its state back
        // rather than starting unchecked.
        options = menu(player, R.id.video_play_menu_option).getContentView();
        assertTrue(((CheckBox) options.findViewById(R.id.video_menu_loop)).isChecked());
        assertTrue(((CheckBox) options.findViewById(R.id.video_menu_light)).isChecked());
    }

    private static VideoPlayerActivity openPlayer() throws Exception {
        TestSupport.addVideo("Movies/Holiday one.mp4", 10);
        TestSupport.addVideo("Movies/Holiday two.mp4", 20);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        ViewPager pager = home.findViewById(R.id.home_view_pager);
        // This scrolls with animation, so settle has to run before the page's fragment has a view.
        // instantiateItem then returns the fragment already attached for page 1.
        pager.setCurrentItem(1);
        TestSupport.settle();
        Fragment folder = (Fragment) pager.getAdapter().instantiateItem(pager, 1);
        // Row 0 of the folder page is the group for the Movies folder. Row 1 of the secondary list
        // is "Holiday two", the second video added.
        row(folder.getView(), 0).performClick();
        TestSupport.settle();
        row(home.findViewById(R.id.home_secondary_frame), 1).performClick();
        // The tap also starts the player without extras to bring it to the front; the system hands
        // that to the player being started by the list intent before it.
        Intent toFront = shadowOf(home).getNextStartedActivity();
        // The extra intent carries only the reorder-to-front flag.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, toFront.getFlags());
        // Builds the player from the next started intent, the one carrying the list.
        return TestSupport.startNext(home, VideoPlayerActivity.class);
    }

    private static View row(View parent, int position) {
        RecyclerView list = parent.findViewById(android.R.id.list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void press(View view, long millis) {
        // The down event is stamped at time 0. Advancing the main looper's clock by the hold
        // length runs any callbacks the view posted for that stretch.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void release(View view) {
        // The up event uses the current uptime, so the press lasts as long as the clock was
        // advanced.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static PopupWindow menu(Activity player, int entry) {
        player.findViewById(R.id.video_iv_more).performClick();
        // The popup is looked up again after the click, so the one returned is the submenu the
        // entry opened, not the more menu.
        latestPopup().getContentView().findViewById(entry).performClick();
        return latestPopup();
    }

    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String status(Activity player) {
        return ((TextView) player.findViewById(R.id.player_status)).getText().toString();
    }

    private static String action(Activity player) {
        // Throws ArrayIndexOutOfBoundsException if the status has only one line.
        return status(player).split("\n")[1];
    }
}
