package com.solmelio.following.games;

import com.solmelio.following.TestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.DatagramSocket;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    private static final long DAYS = TimeUnit.DAYS.toMillis(3), HOUR = TimeUnit.HOURS.toMillis(1);

    @After
    public void restore() {
        System.setProperty("following.ntp.host", "127.0.0.1");
    }

    private static long ahead() {
        return Clock.now().getTimeInMillis() - System.currentTimeMillis();
    }

    @Test
    public void networkTimeWhenTheHostAnswersDeviceClockWhenNot() throws Exception {
        try (DatagramSocket responder = TestHost.sntpResponder("127.0.0.2", DAYS)) {
            System.setProperty("following.ntp.host", "127.0.0.2");
            assertEquals(DAYS, ahead(), 5000);
        }
        // Asked once: the answer holds with the host gone, and runs on with the device's clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        // The looper's hour moves Clock.now, while System.currentTimeMillis as read here does not
        // move, so the offset grows by one hour.
        assertEquals(DAYS + HOUR, ahead(), 5000);

        System.setProperty("following.ntp.host", "127.0.0.3");
        assertEquals(0, ahead(), 5000);
    }
}
