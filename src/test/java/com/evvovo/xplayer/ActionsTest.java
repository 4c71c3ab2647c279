/*
 * Robolectric tests that open the first folder on the home screen and drive the per-row "more"
 * popups, checking started intents, dialogs, toasts, list texts and files on disk. openGroup sets
 * up the shared fields and must run first, because moreEntry, dialog and rename all depend on the
 * mActivity it starts. Each test calls openGroup, so each runs against its own activity.
 */
package com.evvovo.xplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.evvovo.xplayer.base.AbsDialogFragment;
import com.evvovo.xplayer.home.gui.HomeActivity;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.medialibrary.Medialibrary;
import org.videolan.vlc.gui.video.VideoPlayerActivity;
import org.videolan.vlc.media.MediaUtils;

/**
 * The "more" windows of the folder page: video actions and folder actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

    private HomeActivity mActivity;
    private File mBeach;
    private File mMountains;

    /**
     * Both titles start with "Holiday ", and the folder list later shows a row with that text, so
     * the two videos share one folder row, which is opened here by tapping row 0.
     */
    private RecyclerView openGroup() throws Exception {
        mBeach = TestSupport.addVideo("Holiday beach.mp4", 10);
        mMountains = TestSupport.addVideo("Holiday mountains.mp4", 10);
        mActivity = HomeActivityTest.startHome();
        HomeActivityTest.folderList(mActivity).findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.settle();
        return mActivity.findViewById(R.id.home_secondary_frame).findViewById(android.R.id.list);
    }

    private void moreEntry(RecyclerView list, int position, int entryId) throws Exception {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ml_item_more).performClick();
        // Taps the entry inside the most recent popup, so this step relies on the tap above having
        // opened one.
        HomeActivityTest.latestPopup().getContentView().findViewById(entryId).performClick();
        TestSupport.settle();
    }

    private AbsDialogFragment dialog(String tag) {
        for (Fragment page : mActivity.getSupportFragmentManager().getFragments()) {
            // Only the child managers of top-level fragments are searched; a dialog shown anywhere
            // else fails the test with its tag.
            Fragment dialog = page.getChildFragmentManager().findFragmentByTag(tag);
            if (dialog != null) {
                return (AbsDialogFragment) dialog;
            }
        }
        throw new AssertionError("no dialog " + tag);
    }

    private void rename(RecyclerView list, int position, String name) throws Exception {
        moreEntry(list, position, R.id.home_more_rename);
        ((EditText) dialog("rename").findViewById(R.id.dialog_rename_edit)).setText(name);
        dialog("rename").findViewById(R.id.stream_btn_sure).performClick();
        TestSupport.settle();
    }

    @Test
    public void videoActions() throws Exception {
        RecyclerView list = openGroup();
        moreEntry(list, 1, R.id.video_list_play_all);
        Intent play = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // Play-all from row 1 starts playback at position 1 of the list.
        assertEquals(1, play.getIntExtra(MediaUtils.EXTRA_POSITION, -1));

        moreEntry(list, 0, R.id.home_more_detail);
        // Row 0 is the beach video, which the test confirms by finding its path in the detail
        // message.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()
                .contains(mBeach.getAbsolutePath()));

        moreEntry(list, 0, R.id.home_more_share);
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing wraps the send intent in a chooser, and the path of the stream URI is the video
        // file.
        assertEquals(mBeach.getAbsolutePath(), ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        rename(list, 0, "");
        // Empty and slash-containing names are refused with toasts; the expected texts are
        // English, so the test relies on default-locale resources.
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        rename(list, 0, "bad/name");
        assertEquals("The name contains characters that are not allowed", ShadowToast.getTextOfLatestToast());
        rename(list, 0, "Sea view");
        assertEquals("Sea view", TestSupport.texts(list).get(0));
        Medialibrary.getInstance().reload();
        // After a reload the library itself reports the new title, so the rename reaches the
        // library and not only the row.
        assertEquals("Sea view", Medialibrary.getInstance().getVideos()[0].getTitle());

        moreEntry(list, 1, R.id.home_more_delete);
        dialog("common").findViewById(R.id.common_btn_sure).performClick();
        TestSupport.settle();
        // Confirming the common dialog deletes row 1's file from disk.
        assertFalse(mMountains.exists());
        // The one remaining row gives three texts: its title, a duration of "00:00" and the "More"
        // label.
        assertEquals(Arrays.asList("Sea view", "00:00", "More"), TestSupport.texts(list));
    }

    @Test
    public void folderActions() throws Exception {
        // A third video is added before openGroup, so the folder holds three videos before the
        // delete.
        TestSupport.addVideo("Holiday city.mp4", 10);
        RecyclerView group = openGroup();
        moreEntry(group, 1, R.id.home_more_delete);
        dialog("common").findViewById(R.id.common_btn_sure).performClick();
        TestSupport.settle();
        mActivity.onBackPressed();
        TestSupport.settle();
        TestSupport.runStartedServices();
        RecyclerView folders = HomeActivityTest.folderList(mActivity);
        // Back on the folder list, the folder shows "2 videos", and video_recycler also holds two
        // items after the delete.
        assertEquals(Arrays.asList("Holiday ", "2 videos"), TestSupport.texts(folders).subList(0, 2));
        assertEquals(2, ((RecyclerView) mActivity.findViewById(R.id.video_recycler)).getAdapter().getItemCount());

        moreEntry(folders, 0, R.id.home_more_play_all);
        Intent play = shadowOf(mActivity).getNextStartedActivity();
        // Folder play-all passes the whole folder, two videos, as a list extra.
        assertEquals(2, play.getParcelableArrayListExtra(MediaUtils.EXTRA_LIST).size());

        rename(folders, 0, "Trips");
        assertEquals("Trips", TestSupport.texts(folders).get(0));

        moreEntry(folders, 0, R.id.home_more_delete);
        dialog("common").findViewById(R.id.common_btn_sure).performClick();
        TestSupport.settle();
        TestSupport.runStartedServices();
        // Deleting the folder removes both remaining files and empties both lists.
        assertFalse(mBeach.exists() || mMountains.exists());
        assertEquals(0, folders.getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) mActivity.findViewById(R.id.video_recycler)).getAdapter().getItemCount());
    }
}
