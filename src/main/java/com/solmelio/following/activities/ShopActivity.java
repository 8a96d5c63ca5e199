/*
 * Shop screen for buying coins and ad removal. onCreate fills static fields that the Buy*Listener
 * classes read, labels the purchase buttons with prices from BillingManager, and shows the coin
 * count. Each display refresh starts a LifeRegenTask on the lives text, and onResume and onDestroy
 * cancel the one held. Purchase results come back through onActivityResult to the billing client.
 */
package com.solmelio.following.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.Keys;
import com.solmelio.following.R;
import com.solmelio.following.util.BillingManager;
import com.solmelio.following.games.LifeRegenTask;
import com.solmelio.following.games.UserPrefs;

public class ShopActivity extends android.support.v7.a.u {

    private static Context shopContext;
    /**
     * Static, so the purchase listeners can reach the screen through ShopActivity; each onCreate
     * overwrites it.
     */
    static Activity shopActivity;
    private static UserPrefs coinStore;
    private static LifeRegenTask livesTask;

    static BillingManager shopBilling;
    private static Button adsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);

        shopContext = ShopActivity.this;
        shopActivity = this;
        coinStore = FollowingApplication.getUserPrefs();
        shopBilling = FollowingApplication.getBillingManager();

        setupToolbar();
        setupPurchaseButtons();

        updateCoinsDisplay();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The task from the previous display refresh is cancelled before updateCoinsDisplay starts
        // a new one and replaces the reference.
        if (livesTask != null) {
            livesTask.cancel(true);
        }

        updateCoinsDisplay();

        // If billing setup is not done, a new BillingManager replaces the static one; the
        // listeners read shopBilling at each click, so they pick it up.
        if (!shopBilling.billingClient.isSetupDone()) {
            shopBilling = new BillingManager(shopContext, Keys.BILLING_KEY, Keys.BILLING_PAYLOAD);
        }

    }

    @Override
    protected void onDestroy() {

        // The client is disposed before super.onDestroy, and cancellation of the lives task is
        // requested as well.
        if (shopBilling.billingClient != null) {
            shopBilling.billingClient.dispose();
        }

        if (livesTask != null) {
            livesTask.cancel(true);
        }

        super.onDestroy();

    }

    private void setupToolbar() {

        // Set color of the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Status bar coloring needs API 21; older versions keep the default color.
            shopActivity.getWindow().setStatusBarColor(ContextCompat.getColor(shopContext, R.color.toolbar_bg_dark));
        }

        // Set color of the ActionBar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_shop);
        toolbar.setBackgroundColor(ContextCompat.getColor(shopContext, R.color.toolbar_bg));
        a(toolbar);

        // Enable back button in the ActionBar
        if (g() != null) {
            g().a(true);
            g().b(false);
            toolbar.setTitle(getResources().getString(R.string.navShop));
        }

    }

    private void setupPurchaseButtons() {

        Button coins50 = (Button) findViewById(R.id.buttonCoins);
        Button coins100 = (Button) findViewById(R.id.buttonCoins100);
        Button coins200 = (Button) findViewById(R.id.buttonCoins200);
        adsButton = (Button) findViewById(R.id.buttonAds);

        // Prices are read from BillingManager's static fields only here, in onCreate, so a price
        // loaded later appears only after the screen is recreated.
        coins50.setText(String.format(getResources().getString(R.string.shopCoinsPrice), BillingManager.priceCoins50));
        coins50.setOnClickListener(new BuyCoins50Listener(this));

        coins100.setText(String.format(getResources().getString(R.string.shopCoinsPrice), BillingManager.priceCoins100));
        coins100.setOnClickListener(new BuyCoins100Listener(this));

        coins200.setText(String.format(getResources().getString(R.string.shopCoinsPrice), BillingManager.priceCoins200));
        coins200.setOnClickListener(new BuyCoins200Listener(this));

        adsButton.setOnClickListener(new BuyAdsListener(this));

    }

    private void updateCoinsDisplay() {

        final TextView coinsText = (TextView) findViewById(R.id.textCoinsCount);
        TextView life = (TextView) findViewById(R.id.textLifeCount);

        coinsText.setText(String.format("%d", coinStore.getCoins()));

        // A new task starts on every call, from both onCreate and onResume; the reference kept
        // here is the one that onResume and onDestroy cancel.
        livesTask = new LifeRegenTask(shopContext, life, true);
        livesTask.execute();

        // Because this runs on every resume, a completed ad purchase shows the purchased label the
        // next time the screen resumes.
        if (BillingManager.adsPurchased) {

            adsButton.setText(getResources().getString(R.string.shopPurchased));

        } else {

            adsButton.setText(String.format(getResources().getString(R.string.shopCoinsPrice), BillingManager.priceRemoveAds));

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Pass on the activity result to the helper for handling
        if (!shopBilling.billingClient.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow goes through onBackPressed, so it gets the same reverse slide as
                // the back key.
                this.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        this.overridePendingTransition(R.anim.slide_in_back, R.anim.slide_out_back);

    }

}
