/*
 * Builds the app-wide stores once the process starts and hands them out through static getters, so
 * any class can reach the user and settings stores, the billing manager and the image loader
 * without a context. The fields are set only in onCreate, so each getter gives nothing before
 * that. prepareWaitDialog goes through the game's Clock, whose first call asks a network time host
 * before returning.
 */
package com.solmelio.following;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solmelio.following.games.AppUtils;
import com.solmelio.following.games.Clock;
import com.solmelio.following.games.ImageLoaderHolder;
import com.solmelio.following.games.SettingsPrefs;
import com.solmelio.following.games.UserPrefs;
import com.solmelio.following.util.BillingManager;

/**
 * Holds the app-wide stores, the billing manager and the image loader.
 */
public class FollowingApplication extends Application {

    private static FollowingApplication instance;
    private static UserPrefs userPrefs;
    private static SettingsPrefs settingsPrefs;
    private static BillingManager billingManager;
    private static ImageLoaderHolder imageLoaderHolder;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before the stores are built.
        instance = this;
        userPrefs = new UserPrefs(this);
        settingsPrefs = new SettingsPrefs(this);
        imageLoaderHolder = new ImageLoaderHolder(this);
        billingManager = new BillingManager(this, Keys.BILLING_KEY, Keys.BILLING_PAYLOAD);
    }

    public static FollowingApplication getInstance() {
        return instance;
    }

    public static UserPrefs getUserPrefs() {
        return userPrefs;
    }

    public static SettingsPrefs getSettingsPrefs() {
        return settingsPrefs;
    }

    public static BillingManager getBillingManager() {
        return billingManager;
    }

    public static ImageLoader getImageLoader() {
        // Before onCreate this throws NullPointerException, because the holder is still null; the
        // other getters return null instead.
        return imageLoaderHolder.imageLoader;
    }

    /**
     * Claims the lives earned while away, so the wait dialog counts down to the right next life.
     */
    public static void prepareWaitDialog() {
        // On the first call in a process, Clock.now() waits on the network time request before the
        // reward is claimed.
        AppUtils.claimElapsedReward(Clock.now());
    }
}
