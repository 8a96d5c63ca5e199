/*
 * Checks that a launch, followed through StartApp.launch, stops on LoginActivity and that the
 * visible texts include the login string.
 */
package com.solmelio.following;

import android.app.Activity;

import com.solmelio.following.activities.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallStartsOnTheSignInScreen() {
        Activity screen = StartApp.launch();
        assertEquals(LoginActivity.class, screen.getClass());
        // texts gathers only visible, non-empty text views, so a hidden login label fails this
        // check.
        assertTrue(StartApp.texts(screen).contains(screen.getString(R.string.login)));
    }
}
