/*
 * The products that PurchaseListener passes to GamesHelper.applyPurchase.
 */
package com.solmelio.following.games;

public enum PurchaseItem
{
	COINS_50,
	COINS_100,
	COINS_200,
	RESTORE_LIVES,
	REMOVE_ADS,
	GUESS_MODE
}
