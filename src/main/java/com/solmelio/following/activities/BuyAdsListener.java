/*
 * Click handler for the ad-removal button. While BillingManager.adsPurchased is false, it checks
 * game services and launches the ads purchase through ShopActivity's static billing client. After
 * that purchase, clicks do nothing.
 */
package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.util.BillingManager;
import com.solmelio.following.games.GamesHelper;

class BuyAdsListener implements View.OnClickListener {

    final ShopActivity shopActivity;

    BuyAdsListener(ShopActivity activity) {
        shopActivity = activity;
    }

    @Override
    public void onClick(View view) {

        if (!BillingManager.adsPurchased) {

            GamesHelper.checkGameServices(ShopActivity.shopActivity);
            ShopActivity.shopBilling.billingClient.launchPurchase(ShopActivity.shopActivity, "com.solmelio.following.ads");

        }

    }

}
