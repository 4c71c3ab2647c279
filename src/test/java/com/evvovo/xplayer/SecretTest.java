/*
 * Drives the private-video feature end to end under Robolectric. The tests cover first password
 * setup with a security answer, moving videos into the hidden ".secret" folder, a move that fails,
 * making one video private from its menu, and a password reset. Robolectric only records the
 * intents an activity starts, so each test opens the next screen itself with
 * TestSupport.startNext. Before any check, settle and runStartedServices run the app's background
 * thread, the main looper and any started services. Results are read from emulated external
 * storage, toasts, the SecretManager and Medialibrary singletons, and the app's "vlc_database"
 * SQLite file.
 */
package com.evvovo.xplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvovo.xplayer.home.dialog.SecretSecurityDialog;
import com.evvovo.xplayer.home.gui.HomeActivity;
import com.evvovo.xplayer.video.adapter.UnsecretAdapter;
import com.evvovo.xplayer.video.secret.SecretActivity;
import com.evvovo.xplayer.video.secret.SecretManager;
import com.evvovo.xplayer.video.secret.SecretSecurityActivity;
import com.evvovo.xplayer.video.secret.UnSecretActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.evvovo.common.utils.CryptoUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.videolan.medialibrary.Medialibrary;
import org.videolan.medialibrary.media.MediaWrapper;

@RunWith(RobolectricTestRunner.class)
public class SecretTest {

    /**
     * Resolves a string resource through the Robolectric application, so expected toast and hint
     * texts follow the app's resources and not copied literals.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * The tests expect moved videos to land in this folder on the emulated external storage. Its
     * dot prefix also keeps the Medialibrary stub's scan out of it.
     */
    private static File secretFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), ".secret/" + name);
    }

    /** Types into a field and taps a button of the given screen. */
    private static void enter(Activity screen, int editId, String text, int buttonId) throws Exception {
        ((EditText) screen.findViewById(editId)).setText(text);
        screen.findViewById(buttonId).performClick();
        // Without this, toasts, finishing flags and started intents caused by the click may not be
        // in place when the caller asserts.
        TestSupport.settle();
    }

    /**
     * With no password stored, the safe row opens setup. The password only counts as stored once
     * the security answer is given.
     */
    @Test
    public void safeRowSetsUpPasswordThenSecurityAnswer() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_nav_tv_safe).performClick();
        // The safe row leads here only because no password exists; the next test stores one first
        // and gets UnSecretActivity instead.
        SecretActivity secret = TestSupport.startNext(home, SecretActivity.class);
        TestSupport.settle();

        // An empty password must show the "complete password" toast and start no next screen.
        enter(secret, R.id.password_edit, "", R.id.password_btn_sure);
        assertEquals(string(R.string.secret_please_input_complete_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(secret).getNextStartedActivity());

        // A four-digit password finishes this screen and opens the security question, yet
        // hasPassword stays false until the answer step.
        enter(secret, R.id.password_edit, "1234", R.id.password_btn_sure);
        assertTrue(secret.isFinishing());
        SecretSecurityActivity security = TestSupport.startNext(secret, SecretSecurityActivity.class);
        assertFalse(SecretManager.getInstance().hasPassword());

        enter(security, R.id.security_edit_answer, "", R.id.security_btn_sure);
        assertEquals(string(R.string.please_input_secret_question), ShadowToast.getTextOfLatestToast());
        assertFalse(SecretManager.getInstance().hasPassword());

        enter(security, R.id.security_edit_answer, "Rex", R.id.security_btn_sure);
        assertTrue(SecretManager.getInstance().hasPassword());
        // The confirmation appears as a DialogFragment tagged "secret"; the cast throws if a
        // fragment of another kind carries that tag.
        DialogFragment dialog = (DialogFragment) security.getSupportFragmentManager().findFragmentByTag("secret");
        assertTrue(dialog instanceof SecretSecurityDialog);
        dialog.getDialog().findViewById(R.id.stream_btn_sure).performClick();
        TestSupport.settle();
        // Pressing the dialog's button finishes the security screen; the password screen has been
        // finishing since the password step.
        assertTrue(security.isFinishing());
        assertTrue(secret.isFinishing());
    }

    @Test
    public void unSecretScreenMovesSelectedVideosToPrivateFolder() throws Exception {
        // addVideo rescans the Medialibrary stub after each write, so both videos are listed
        // before the screen opens.
        File one = TestSupport.addVideo("Movies/One.mp4", 10);
        File two = TestSupport.addVideo("Movies/Two.mp4", 20);
        // With a password already stored, the safe row skips setup and opens the list of videos
        // that can be made private.
        SecretManager.getInstance().updatePassword("1234");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_nav_tv_safe).performClick();
        UnSecretActivity unSecret = TestSupport.startNext(home, UnSecretActivity.class);
        TestSupport.runStartedServices();

        RecyclerView list = unSecret.findViewById(R.id.un_secret_frame_layer);
        List<MediaWrapper> items = ((UnsecretAdapter) list.getAdapter()).getItems();
        assertEquals(2, items.size());
        TextView title = unSecret.findViewById(R.id.un_secret_tv_title);
        // The title reads selected over listed: checking one of two rows gives "1/2", and the
        // select-all control then gives "2/2".
        list.getChildAt(0).findViewById(R.id.unsecret_item_check).performClick();
        assertEquals("1/2", title.getText().toString());
        unSecret.findViewById(R.id.un_secret_tv_select).performClick();
        assertEquals("2/2", title.getText().toString());

        // The test writes a known 3-byte thumbnail at the first item's artwork path, so the copy
        // check below can compare exact bytes.
        File thumb = new File(items.get(0).getArtworkURL());
        thumb.getParentFile().mkdirs();
        Files.write(thumb.toPath(), new byte[]{1, 2, 3});
        // The move finishes off the main thread. waitFor runs the looper until the success toast
        // shows or 5 seconds pass, and it does not fail by itself on timeout.
        unSecret.findViewById(R.id.un_select_iv_select).performClick();
        TestSupport.waitFor(() -> string(R.string.secret_complete).equals(ShadowToast.getTextOfLatestToast()));

        File secretOne = secretFile("One.mp4");
        assertTrue(secretOne.isFile() && secretFile("Two.mp4").isFile());
        assertFalse(one.exists() || two.exists());
        // The copied thumbnail sits beside the original one and is named by the MD5 of the moved
        // file's new absolute path plus ".png".
        File thumbCopy = new File(thumb.getParent(), CryptoUtils.MD5(secretOne.getAbsolutePath()) + ".png");
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(thumbCopy.toPath()));
        Context context = RuntimeEnvironment.getApplication();
        // Opens the app's own database read-only to find the row the move wrote: new_path is the
        // file in .secret, old_path is where it came from, and thumbnail is the copied png.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("vlc_database").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT thumbnail FROM secret_media WHERE new_path = ? AND old_path = ?",
                new String[]{secretOne.getAbsolutePath(), one.getAbsolutePath()})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(thumbCopy.getAbsolutePath(), cursor.getString(0));
        } finally {
            db.close();
        }
        // Moved items are gone from the adapter as soon as the move completes.
        assertEquals(0, list.getAdapter().getItemCount());
        TestSupport.settle();
        TestSupport.runStartedServices();
        // After a further rescan the library is empty: the originals are deleted, and the stub's
        // scan skips the dot folder.
        assertEquals(0, Medialibrary.getInstance().getVideos().length);
    }

    @Test
    public void unSecretMoveThatFailsSaysSoAndListsTheVideoAgain() throws Exception {
        File video = TestSupport.addVideo("Movies/One.mp4", 10);
        // A plain file where the private folder goes, so the video cannot be moved into it.
        Files.write(new File(Environment.getExternalStorageDirectory(), ".secret").toPath(), new byte[0]);
        // Opened directly and kept as a controller, so the test can later take the screen through
        // pause, stop and destroy.
        ActivityController<UnSecretActivity> controller = Robolectric.buildActivity(UnSecretActivity.class).setup();
        TestSupport.runStartedServices();
        RecyclerView list = controller.get().findViewById(R.id.un_secret_frame_layer);
        // Two rounds: the first checks the failure toast and that the video is listed again after
        // a rescan; the second checks that a repeat failure still reports itself.
        for (int attempt = 0; attempt < 2; attempt++) {
            // Row 0 exists in the second round only because the first round's rescan listed the
            // video again.
            list.getChildAt(0).findViewById(R.id.unsecret_item_check).performClick();
            controller.get().findViewById(R.id.un_select_iv_select).performClick();
            TestSupport.waitFor(() -> string(R.string.secret_failed).equals(ShadowToast.getTextOfLatestToast()));
            // waitFor returns quietly at its 5-second limit, so the toast is asserted here as
            // well.
            assertEquals(string(R.string.secret_failed), ShadowToast.getTextOfLatestToast());
            if (attempt == 0) {
                TestSupport.runStartedServices();
                assertEquals(1, list.getAdapter().getItemCount());
                // Clears the toast record, so the second round's waitFor has to see a new failure
                // toast instead of matching this one.
                ShadowToast.reset();
            }
        }
        // Neither failed attempt may remove the original file.
        assertTrue(video.isFile());

        // Left before the rescan ends: the closed screen no longer fills its list.
        controller.pause().stop().destroy();
        TestSupport.runStartedServices();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Making one video private from its menu, with no password yet, runs setup first and then
     * moves only that video.
     */
    @Test
    public void makePrivateWithoutPasswordSetsUpThenMovesTheVideo() throws Exception {
        TestSupport.addVideo("Movies/Holiday one.mp4", 10);
        File video = TestSupport.addVideo("Movies/Holiday two.mp4", 20);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        // Both videos share the Movies folder, so opening the first row of the pager's list is
        // expected to show a group of two.
        RecyclerView folders = (RecyclerView) home.findViewById(R.id.home_view_pager).findViewById(android.R.id.list);
        folders.getChildAt(0).performClick();
        TestSupport.settle();
        RecyclerView group = home.getSupportFragmentManager().findFragmentByTag("videoGroupList").getView().findViewById(android.R.id.list);
        assertEquals(2, group.getAdapter().getItemCount());
        // The test expects the second row to be "Holiday two.mp4", the file it checks below.
        group.getChildAt(1).findViewById(R.id.ml_item_more).performClick();
        // The more button opens a PopupWindow, which sits outside the activity's view tree, so its
        // make-private entry is reached through Robolectric's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.home_more_secret).performClick();

        SecretActivity secret = TestSupport.startNext(home, SecretActivity.class);
        TestSupport.settle();
        enter(secret, R.id.password_edit, "1234", R.id.password_btn_sure);
        // Giving the answer both stores the password and moves the chosen video right away; no
        // confirm dialog is pressed in this path.
        enter(TestSupport.startNext(secret, SecretSecurityActivity.class), R.id.security_edit_answer, "Rex", R.id.security_btn_sure);
        assertTrue(secretFile("Holiday two.mp4").isFile());
        assertFalse(video.exists());
    }

    /**
     * Reset mode, started through intentStart with true, shows the reset hint and stores the new
     * password without the security question.
     */
    @Test
    public void resetStoresNewPasswordAtOnce() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(SecretActivity.intentStart(from, true, null));
        SecretActivity reset = TestSupport.startNext(from, SecretActivity.class);
        TestSupport.settle();
        assertEquals(string(R.string.password_reset_input_hint),
                ((EditText) reset.findViewById(R.id.password_edit)).getHint().toString());
        enter(reset, R.id.password_edit, "5678", R.id.password_btn_sure);
        assertTrue(SecretManager.getInstance().hasPassword());
        assertTrue(reset.isFinishing());
        // No SecretSecurityActivity follows, unlike first-time setup.
        assertNull(shadowOf(reset).getNextStartedActivity());
    }
}
