/*
 * Robolectric test of the home screen. It checks that the list offers twelve distinct feed screen
 * titles, that tapping one starts a screen showing the same title with an up arrow, and that up
 * leads back to the home screen and finishes the feed screen.
 */
package com.ixlerel.dev20707.app690517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void homeListsTheFeedScreensOpensTheOneTappedAndUpReturnsHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListAdapter titles = home.getListView().getAdapter();
        Set<String> distinct = new HashSet<>();
        for (int i = 0; i < titles.getCount(); i++)
            distinct.add(titles.getItem(i).toString());
        // A set is counted rather than the adapter, so a repeated title would bring the count
        // below twelve.
        assertEquals(12, distinct.size());

        shadowOf(home.getListView()).performItemClick(5);
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The class to build is read from the started intent, so the test follows whichever screen
        // item 5 starts.
        Activity screen = Robolectric.buildActivity(Class.forName(opened.getComponent().getClassName())
                .asSubclass(Activity.class), opened).setup().get();
        assertEquals(titles.getItem(5).toString(), screen.getTitle().toString());
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        shadowOf(screen).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), up.getComponent().getClassName());
        // CLEAR_TOP together with finishing the screen returns to the existing home instance
        // instead of stacking a new one.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(screen.isFinishing());
    }
}
