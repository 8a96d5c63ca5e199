/*
 * Click listener that opens ShopActivity through IntentUtils, with no extras.
 */
package com.solmelio.following.activities;

import android.content.Intent;
import android.view.View;

import com.solmelio.following.games.IntentUtils;

/**
 * @summary Opens the shop when clicked
 */
class ShopClickListener implements View.OnClickListener{
    final HomeActivity activity;

    ShopClickListener(HomeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // Like the mode listeners, it builds the intent from homeContext and starts it from
        // homeActivity.
        Intent intent=new Intent(activity.homeContext, ShopActivity.class);
        IntentUtils.startActivity(activity.homeActivity, intent);
    }
}
