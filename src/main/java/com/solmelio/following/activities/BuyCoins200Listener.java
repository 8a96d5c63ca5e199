/*
 * Click handler that checks game services and then launches the 200-coin purchase. It uses the
 * billing client and activity held in ShopActivity's static fields, so ShopActivity.onCreate must
 * have set them first.
 */
package com.solmelio.following.activities;

import android.view.View;

import com.solmelio.following.games.GamesHelper;

class BuyCoins200Listener implements View.OnClickListener {

    final ShopActivity shopActivity;

    BuyCoins200Listener(ShopActivity activity) {
        shopActivity = activity;
    }

    @Override
    public void onClick(View view) {

        GamesHelper.checkGameServices(ShopActivity.shopActivity);
        ShopActivity.shopBilling.billingClient.launchPurchase(ShopActivity.shopActivity, "com.solmelio.following.200coins");

    }

}
