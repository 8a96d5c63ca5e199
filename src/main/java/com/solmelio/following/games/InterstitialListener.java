/*
 * When an interstitial closes, this shows the game result dialog and loads the next ad.
 */
package com.solmelio.following.games;

import com.google.android.gms.ads.AdListener;
import com.solmelio.following.activities.InGameActivity;

final class InterstitialListener extends AdListener
{
	@Override
	public void onAdClosed()
	{
		InGameActivity.showResultDialog();
		
		GamesHelper.loadAd();
	}
}
