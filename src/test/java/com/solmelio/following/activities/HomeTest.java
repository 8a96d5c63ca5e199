/*
 * Checks Home after sign-in: the player's name, the two pictures, coins and lives, where each of
 * the four buttons leads, and that leaving Home cancels its lives countdown.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() {
        TestHost.fresh();
    }

    @Test
    public void syncOpensHomeWithThePlayer() throws Exception {
        Activity home = TestHost.home();
        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("Robin Hale", ((TextView) home.findViewById(R.id.home_name)).getText().toString());
    }

    @Test
    public void homeShowsThePlayersDataAndEachButtonOpensItsScreen() throws Exception {
        FollowingApplication.getUserPrefs().setCoins(42);
        FollowingApplication.getUserPrefs().setLives(4);
        // Sets 4 of 6 lives with a last-life time of now.
        FollowingApplication.getUserPrefs().setLastLive(Calendar.getInstance());
        Activity home = TestHost.home();
        for (int id : new int[]{R.id.home_propic, R.id.home_header}) {
            // The profile picture and the header image must both have been loaded into bitmaps.
            assertNotNull(((BitmapDrawable) ((ImageView) home.findViewById(id)).getDrawable()).getBitmap());
        }
        assertEquals("42", ((TextView) home.findViewById(R.id.home_coins)).getText().toString());
        // Lives show as the current count over the maximum of 6.
        assertEquals("4/6", ((TextView) home.findViewById(R.id.home_lives)).getText().toString());

        int[] buttons = {R.id.home_discover, R.id.home_guess, R.id.home_shop, R.id.home_settings};
        Class<?>[] screens = {GameActivity.class, GameActivity.class, ShopActivity.class, SettingsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // The expected mode extra is 1 for DISCOVER, 2 for GUESS, and the default 0 for shop
            // and settings.
            assertEquals(i < 2 ? i + 1 : 0, opened.getIntExtra("intGameMode", 0));
        }
        // Leaving Home stops its lives countdown.
        ((HomeActivity) home).onStop();
        // The task is a static field, so the check needs no handle on the activity, and onStop is
        // called directly rather than through a controller.
        assertTrue(HomeActivity.livesTimerTask.isCancelled());
    }
}
