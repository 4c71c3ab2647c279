package com.evvovo.xplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.evvovo.xplayer.home.gui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startShowsVideoPage() throws Exception {
        TestSupport.addVideo("Movies/Alpha clip.mp4", 10);
        TestSupport.addVideo("Movies/Beta clip.mkv", 20);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.settle();
        ViewPager pager = activity.findViewById(R.id.home_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView list = activity.findViewById(R.id.video_recycler);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(list).toString(), TestSupport.texts(list).contains("Alpha clip"));
    }
}
