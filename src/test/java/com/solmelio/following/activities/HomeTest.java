package com.solmelio.following.activities;

import android.app.Activity;
import android.widget.TextView;

import com.solmelio.following.R;
import com.solmelio.following.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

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
}
