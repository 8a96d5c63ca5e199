/*
 * Checks the shop from both ends of billing. The first test opens ShopActivity from Home, reads
 * its lives, coins and price labels, and taps each buy button, then reads the billing log to
 * confirm that every request ended unpaid. It then closes the shop once with back and once with
 * the toolbar button, checking both animations and that a second shop sets up its own billing
 * client. The second test hands purchases straight to the game through deliverPurchaseForTest and
 * checks coins, lives and the two static purchase flags, which its finally block resets.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.a.a.a.a.c;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.TestHost;
import com.solmelio.following.games.Clock;
import com.solmelio.following.games.UserPrefs;
import com.solmelio.following.util.BillingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * The application's shared prefs object, which the tests set up beforehand and read back after
     * the shop acts.
     */
    private final UserPrefs prefs = FollowingApplication.getUserPrefs();

    @Before
    public void setUp() {
        TestHost.fresh();
    }

    /**
     * Opens the shop the way a user does, from Home's shop button, and builds it from the intent
     * Home started.
     */
    private static ActivityController<ShopActivity> shop(Activity home) {
        home.findViewById(R.id.home_shop).performClick();
        return Robolectric.buildActivity(ShopActivity.class, shadowOf(home).getNextStartedActivity()).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void shopShowsPricesAndATapEndsUnpaid() throws Exception {
        // Five lives with the last one just now: one short of six, so the label shows the count
        // and a countdown.
        prefs.setLives(5);
        prefs.setLastLive(Clock.now());
        Activity home = TestHost.home();
        ActivityController<ShopActivity> controller = shop(home);
        ShopActivity shop = controller.get();
        // The pattern accepts any remaining time from 10:00 to 19:59, because the next life is
        // just under twenty minutes away and a few seconds may pass before the label is read.
        TestHost.waitUntil(() -> text(shop, R.id.textLifeCount).matches("5/6 lives · next in 1\\d:\\d\\d"));
        assertEquals("0", text(shop, R.id.textCoinsCount));
        assertEquals("Buy for $ 0.99", text(shop, R.id.buttonCoins));
        assertEquals("Buy for $ 1.21", text(shop, R.id.buttonCoins100));
        assertEquals("Buy for $ 1.82", text(shop, R.id.buttonCoins200));
        assertEquals("Buy for $ 1.68", text(shop, R.id.buttonAds));
        // All four buy buttons are tapped before a single idle, so their four billing answers are
        // counted together.
        for (int id : new int[] {R.id.buttonCoins, R.id.buttonCoins100, R.id.buttonCoins200, R.id.buttonAds}) {
            shop.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Each tap reached billing, which answered unpaid (cancelled by the user).
        assertEquals(4, ShadowLog.getLogsForTag("InApp Billing").stream().filter(log -> log.msg.equals("1")).count());
        assertEquals(0, (int) prefs.getCoins());
        assertFalse(BillingManager.adsPurchased);

        shop.onBackPressed();
        assertTrue(shop.isFinishing());
        assertEquals(R.anim.slide_in_back, shadowOf(shop).getPendingTransitionEnterAnimationResourceId());
        // Pause, stop and destroy run in order, so the next shop is created only after this one is
        // gone.
        controller.pause().stop().destroy();

        // The shared client went with the first shop: the next one sets up a new one.
        ShopActivity again = shop(home).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The new shop's client is a different object from the application's billing manager, and
        // its setup has completed after the idle.
        assertNotSame(FollowingApplication.getBillingManager(), ShopActivity.shopBilling);
        assertTrue(ShopActivity.shopBilling.billingClient.isSetupDone());
        ViewGroup toolbar = again.findViewById(R.id.toolbar_shop);
        // Every ImageButton child of the toolbar is clicked; this must finish the shop with the
        // slide_out_back exit animation.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(again.isFinishing());
        assertEquals(R.anim.slide_out_back, shadowOf(again).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void deliveredPurchasesReachTheGame() throws Exception {
        // Home is opened first, so its lives timer task exists for the lives purchase to cancel.
        TestHost.home();
        try {
            c.deliverPurchaseForTest("com.solmelio.following.50coins");
            c.deliverPurchaseForTest("com.solmelio.following.100coins");
            c.deliverPurchaseForTest("com.solmelio.following.200coins");
            // 50 + 100 + 200 = 350 coins, starting from zero.
            assertEquals(350, (int) prefs.getCoins());

            prefs.setLives(2);
            c.deliverPurchaseForTest("com.solmelio.following.lives");
            // From two lives, the lives product fills up to six, and Home's lives timer task is
            // cancelled.
            assertEquals(6, (int) prefs.getLives());
            assertTrue(HomeActivity.livesTimerTask.isCancelled());

            c.deliverPurchaseForTest("com.solmelio.following.ads");
            c.deliverPurchaseForTest("com.solmelio.following.guess");
            assertTrue(BillingManager.adsPurchased && BillingManager.guessModePurchased);
        } finally {
            // The finally block runs even when an assertion fails: both product ids are passed to
            // the client's c, and both static flags are cleared before another test reads them.
            FollowingApplication.getBillingManager().billingClient.c("com.solmelio.following.ads");
            FollowingApplication.getBillingManager().billingClient.c("com.solmelio.following.guess");
            BillingManager.adsPurchased = BillingManager.guessModePurchased = false;
        }
    }
}
