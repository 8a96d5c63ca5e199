/*
 * Owns the billing client and the purchase state shared across the app. That state is the static
 * flags for ads and Guess mode, and the static price strings that GamesHelper.updatePrices
 * overwrites. The client reports to a PurchaseListener bound to this manager, which calls
 * queryPurchases.
 */
package com.solmelio.following.util;

import android.content.Context;

import com.a.a.a.a.c;

public class BillingManager
{
	public c 			     billingClient;
	
	public static Boolean adsPurchased = false;
	public static Boolean guessModePurchased = false;
	
	public static String priceRemoveAds = "$ 1.68";
	public static String priceGuessMode = "$ 1.21";
	public static String priceRestoreLives = "$ 0.99";
	public static String priceCoins50 = "$ 0.99";
	public static String priceCoins100 = "$ 1.21";
	public static String priceCoins200 = "$ 1.82";
	
	public BillingManager(Context c, String licenseKey, String merchantId)
	{
		billingClient = new c( c, licenseKey, merchantId, new PurchaseListener(this) );
	}

	final void queryPurchases()
	{
		// This only ever sets the flags to true; it never clears them.
		if( billingClient.e() )
		{
			if( billingClient.a("com.solmelio.following.ads") )
				adsPurchased = true;
			if( billingClient.a("com.solmelio.following.guess") )
				guessModePurchased = true;
		}
	}
}
