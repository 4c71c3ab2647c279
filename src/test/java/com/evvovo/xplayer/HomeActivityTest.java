/*
 * Starts the home screen under Robolectric and checks its two-page layout, the video list with its
 * sort and view modes, folder grouping with its secondary list, the more menu, and search. It also
 * holds helpers that other tests reuse. startHome reloads the media library before building the
 * activity, so videos added through TestSupport.addVideo beforehand appear. folderList switches
 * the pager to the folder page and finds that page's list. latestPopup reads the most recently
 * shown popup.
 */
package com.evvovo.xplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvovo.xplayer.config.LocalSettings;
import com.evvovo.xplayer.gui.widgets.XNavigationView;
import com.evvovo.xplayer.home.gui.HomeActivity;
import com.evvovo.xplayer.home.gui.VideoFolderFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.videolan.medialibrary.Medialibrary;
import org.videolan.vlc.gui.video.VideoPlayerActivity;
import org.videolan.vlc.media.MediaUtils;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    static HomeActivity startHome() throws Exception {
        // The reload must come before the build, or videos added just before this call would not
        // be listed.
        Medialibrary.getInstance().reload();
        // setup() drives the activity through create, start and resume, and settle then lets
        // queued work finish.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        return activity;
    }

    static RecyclerView folderList(HomeActivity activity) {
        ((ViewPager) activity.findViewById(R.id.home_view_pager)).setCurrentItem(1, false);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VideoFolderFragment) {
                return fragment.getView().findViewById(android.R.id.list);
            }
        }
        throw new AssertionError("no folder page");
    }

    static PopupWindow latestPopup() {
        // Each menu level is a separate PopupWindow, so callers ask again after every click to get
        // the newest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void startOpensHomeInStoredTheme() throws Exception {
        // Style 3 is stored before start, and the resolved colorPrimary must then be color_AD4CFF.
        LocalSettings.updateThemeStyle(3);
        HomeActivity activity = startHome();
        TypedValue colorPrimary = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorPrimary, colorPrimary, true);
        assertEquals(activity.getResources().getColor(R.color.color_AD4CFF), colorPrimary.data);
        TabLayout tabs = activity.findViewById(R.id.home_tab_layout);
        assertEquals("Videos", tabs.getTabAt(0).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.home_view_pager)).getAdapter().getCount());
        assertTrue(activity.findViewById(R.id.home_navigation_view) instanceof XNavigationView);
        assertTrue(activity.findViewById(R.id.home_iv_drawer).isShown() && activity.findViewById(R.id.home_iv_more).isShown());
    }

    @Test
    public void videoPageListsSortedVideosAndPlaysATap() throws Exception {
        // Of the four files, notes.txt is not a video, so the list and the player intent carry
        // three entries. The folder prefixes a/ and b/ and the extensions do not appear in the
        // titles.
        TestSupport.addVideo("a/Small clip.mp4", 10);
        TestSupport.addVideo("b/Big clip.avi", 3000);
        TestSupport.addVideo("Medium clip.webm", 200);
        TestSupport.addVideo("notes.txt", 5);
        // Sort type 5 orders page 0 by ascending size: 10, 200, then 3000 bytes. 3000 / 1024 ≈
        // 2.93, hence 2.93KB. A view type of false selects the two-column grid.
        LocalSettings.updateMenuSortType(0, 5);
        LocalSettings.updateMenuViewType(0, false);
        HomeActivity activity = startHome();
        RecyclerView list = activity.findViewById(R.id.video_recycler);
        assertEquals(Arrays.asList("Small clip", "00:00", "10B", "Medium clip", "00:00", "200B", "Big clip", "00:00", "2.93KB"),
                TestSupport.texts(list));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        // Tapping position 1, the medium clip, passes that index along with the whole list of
        // three.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra(MediaUtils.EXTRA_POSITION, -1));
        assertEquals(3, intent.getParcelableArrayListExtra(MediaUtils.EXTRA_LIST).size());
    }

    @Test
    public void folderPageGroupsOpensAGroupAndRefreshes() throws Exception {
        HomeActivity activity = startHome();
        RecyclerView folders = folderList(activity);
        // The empty view sits two levels above the list.
        View empty = ((View) folders.getParent().getParent()).findViewById(android.R.id.empty);
        assertEquals(View.VISIBLE, empty.getVisibility());

        TestSupport.addVideo("Theatre night 1.mp4", 10);
        TestSupport.addVideo("Theatre night 2.mp4", 10);
        TestSupport.addVideo("Concert.mp4", 10);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof VideoFolderFragment).findFirst().get()).onRefresh();
        TestSupport.runStartedServices();
        assertEquals(View.GONE, empty.getVisibility());
        List<String> rows = TestSupport.texts(folders);
        // The two videos sharing the prefix "Theatre night " become one row titled with that
        // prefix, trailing space included, and labelled 2 videos.
        assertEquals(Arrays.asList("Theatre night ", "2 videos"), rows.subList(0, 2));

        folders.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.settle();
        View secondary = activity.findViewById(R.id.home_secondary_frame);
        assertEquals(View.VISIBLE, secondary.getVisibility());
        RecyclerView groupList = secondary.findViewById(android.R.id.list);
        // Each entry in the opened group shows its title, a duration and a More label.
        assertEquals(Arrays.asList("Theatre night 1", "00:00", "More", "Theatre night 2", "00:00", "More"), TestSupport.texts(groupList));

        // Back closes the secondary frame and hides it again.
        activity.onBackPressed();
        TestSupport.settle();
        assertEquals(View.GONE, secondary.getVisibility());
    }

    @Test
    public void moreMenuSortAndViewApplyToCurrentPage() throws Exception {
        // With the default sort, Alpha comes first. Sorting by size (type 5) puts Zeta at 10 bytes
        // ahead of Alpha at 500 bytes.
        TestSupport.addVideo("Zeta.mp4", 10);
        TestSupport.addVideo("Alpha.mp4", 500);
        HomeActivity activity = startHome();
        RecyclerView list = activity.findViewById(R.id.video_recycler);
        assertEquals("Alpha", TestSupport.texts(list).get(0));

        activity.findViewById(R.id.home_iv_more).performClick();
        latestPopup().getContentView().findViewById(R.id.home_menu_more_sort).performClick();
        latestPopup().getContentView().findViewById(R.id.home_menu_sort_size).performClick();
        TestSupport.settle();
        assertEquals("Zeta", TestSupport.texts(list).get(0));
        assertEquals(5, LocalSettings.getMenuSortType(0));

        activity.findViewById(R.id.home_iv_more).performClick();
        PopupWindow more = latestPopup();
        more.getContentView().findViewById(R.id.home_menu_more_view).performClick();
        // Child 1 of the view group is the grid choice. Choosing it sets a span of 2 and stores
        // false for page 0.
        View grid = ((android.view.ViewGroup) latestPopup().getContentView().findViewById(R.id.home_menu_view_group)).getChildAt(1);
        grid.performClick();
        TestSupport.settle();
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(false, LocalSettings.isMenuViewList(0));
        View cell = list.findViewHolderForAdapterPosition(0).itemView;
        TextView title = cell.findViewById(R.id.home_tv_title);
        // In grid mode, a title stays on one line and fills the cell's width minus its horizontal
        // padding.
        assertEquals(1, title.getLineCount());
        assertEquals(cell.getWidth() - cell.getPaddingLeft() - cell.getPaddingRight(), title.getWidth());
    }

    @Test
    public void searchFiltersCurrentPageAndClearingRestores() throws Exception {
        TestSupport.addVideo("Sunset.mp4", 10);
        TestSupport.addVideo("Sunrise.mp4", 10);
        TestSupport.addVideo("Harbour.mp4", 10);
        HomeActivity activity = startHome();
        RecyclerView list = activity.findViewById(R.id.video_recycler);
        EditText search = activity.findViewById(R.id.home_edit_search);
        // "SUN" matches Sunset and Sunrise regardless of case, leaving 2 of the 3 videos. Clearing
        // the search brings all 3 back.
        search.setText("SUN");
        TestSupport.settle();
        assertEquals(2, list.getAdapter().getItemCount());
        search.setText("");
        TestSupport.settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
