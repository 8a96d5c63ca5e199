/*
 * Routes billing events into app state. A product id received by a(String, i) is mapped to a
 * PurchaseItem and passed to GamesHelper.applyPurchase. The two methods without parameters refresh
 * the ownership flags through BillingManager.queryPurchases.
 */
package com.solmelio.following.util;

import android.util.Log;

import com.a.a.a.a.e;
import com.a.a.a.a.i;
import com.solmelio.following.games.GamesHelper;
import com.solmelio.following.games.PurchaseItem;

class PurchaseListener implements e
{
	final BillingManager manager;
	
	PurchaseListener( BillingManager m )
	{
		manager = m;
	}

	@Override
	public void a(String productId, i purchaseInfo)
	{
		// Lives and coin ids also call billingClient.c with the same id before applying. The ads
		// and Guess mode ids set the static flags instead, and their applyPurchase call changes
		// nothing more. Any other id is ignored.
		switch( productId )
		{
			case "com.solmelio.following.lives":
				manager.billingClient.c("com.solmelio.following.lives");
				GamesHelper.applyPurchase( PurchaseItem.RESTORE_LIVES );

				break;
			case "com.solmelio.following.ads":
				BillingManager.adsPurchased = true;
				GamesHelper.applyPurchase( PurchaseItem.REMOVE_ADS );

				break;
			case "com.solmelio.following.guess":
				BillingManager.guessModePurchased = true;
				GamesHelper.applyPurchase( PurchaseItem.GUESS_MODE );

				break;
			case "com.solmelio.following.50coins":
				manager.billingClient.c("com.solmelio.following.50coins");
				GamesHelper.applyPurchase( PurchaseItem.COINS_50 );
	
				break;
			case "com.solmelio.following.100coins":
				manager.billingClient.c("com.solmelio.following.100coins");
				GamesHelper.applyPurchase( PurchaseItem.COINS_100 );
	
				break;
			case "com.solmelio.following.200coins":
				manager.billingClient.c("com.solmelio.following.200coins");
				GamesHelper.applyPurchase( PurchaseItem.COINS_200 );
				
				break;
		}
	}
	
	@Override
	public void a(int errorCode, Throwable errorThrowable)
	{
		// Only the error code is logged; the throwable is dropped.
		Log.d( "InApp Billing", Integer.toString(errorCode) );
	}
	
	@Override
	public void a()
	{
		manager.queryPurchases();
	}
	
	@Override
	public void b()
	{
		manager.queryPurchases();
	}
}
