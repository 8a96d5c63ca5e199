/*
 * A static hub shared by activities and tasks. It owns the single interstitial ad, builds the Play
 * services client, applies purchases to the stored user preferences, sends achievement unlocks,
 * copies product prices into BillingManager and starts the snapshot tasks. saveGame and loadGame
 * set the shared snapshotName before starting SaveSnapshotTask or LoadSnapshotTask, which read it
 * when they run. LoadSnapshotTask leaves the downloaded bytes in savedGameBytes for
 * RestoreCallback. initAds must run before showInterstitial or loadAd, since both use
 * interstitialAd. saveGame, loadGame and unlockAchievements do nothing unless the client is
 * non-null and connected.
 */
package com.solmelio.following.games;

import android.app.Activity;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.plus.Plus;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.Keys;
import com.solmelio.following.R;
import com.solmelio.following.activities.HomeActivity;
import com.solmelio.following.util.BillingManager;
import com.solmelio.following.util.GameData;

public class GamesHelper
{
	/**
	 * Created by initAds and null until it runs, so every ad method here depends on initAds having
	 * been called.
	 */
	private static InterstitialAd interstitialAd;
	
	/**
	 * Raw contents of the last snapshot that LoadSnapshotTask read; RestoreCallback decodes them
	 * with GameData's string constructor.
	 */
	static byte[] savedGameBytes;
	/**
	 * Name of the snapshot the next save or load task opens; every saveGame and loadGame call
	 * replaces it with the prefix argument.
	 */
	static String snapshotName = "Snapshot-";
	
	public static InterstitialAd getInterstitialAd()
	{
	    return interstitialAd;
	}
	
	/**
	 * The ad is shown only when StatsUtils.randomChance accepts chanceToShow, ads have not been
	 * bought and an ad has finished loading; the return value tells whether it was shown.
	 * InterstitialListener loads the next ad after this one closes.
	 */
	public static Boolean showInterstitial( Integer chanceToShow )
	{
		Boolean shown = false;
		
		if( StatsUtils.randomChance( chanceToShow ) )
		{
			if( BillingManager.adsPurchased == false && GamesHelper.getInterstitialAd().isLoaded() )
			{
				GamesHelper.getInterstitialAd().show();
				
				shown = true;
			}
		}
		
		return shown;
	}
	
	/**
	 * Must be called before any other ad method here; the attached listener shows the result
	 * dialog and reloads each time an ad closes.
	 */
	public static void initAds( Context c )
	{
		interstitialAd = new InterstitialAd( c );
		interstitialAd.setAdUnitId( c.getResources().getString(R.string.interstitial_ad_unit_id) );
		interstitialAd.setAdListener( new InterstitialListener() );
	
		GamesHelper.loadAd();
	}
	
	/**
	 * An interstitial can be shown once per load, so this runs at start-up and again from
	 * InterstitialListener after every close.
	 */
	static void loadAd()
	{
		AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice( Keys.testDeviceId )
		        .build();
			
		interstitialAd.loadAd( adRequest );
	}
	
    /**
     * The client is only built here, not connected; the caller connects it and hears the outcome
     * through the two callbacks. The Drive app-folder scope is added next to Games because
     * snapshots are stored there.
     */
    public static GoogleApiClient buildApiClient( Context c, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener )
	{
		return new GoogleApiClient.Builder( c )
			.addConnectionCallbacks( connectionCallbacks )
			.addOnConnectionFailedListener( connectionFailedListener )
					
			.addApi( Games.API )
			.addScope( Games.SCOPE_GAMES )
					
			// Plus APIs
			.addApi( Plus.API )
			.addScope( Plus.SCOPE_PLUS_LOGIN )
					
			// Drive APIs
			.addApi( Drive.API )
			.addScope( Drive.SCOPE_APPFOLDER )
			.build();
	}
    
    /**
     * A score counts as valid only when the result exists, its status is STATUS_OK, a score is
     * present and its display rank differs from the platform's unknown-name text, which the check
     * treats as having no rank.
     */
    public static Boolean isValidScore( Context c, Leaderboards.LoadPlayerScoreResult scoreResult )
    {
    	if( scoreResult != null &&
    	    scoreResult.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK &&
    	    scoreResult.getScore() != null &&
    	    !scoreResult.getScore().getDisplayRank().equals( c.getResources().getString(android.R.string.unknownName) ) )
    		return true;
    	
    	return false;
    }
    
    public static void checkGameServices( Activity activity )
    {
		// Warn when in-app billing is unavailable
		if( !com.a.a.a.a.c.a(activity) )
		{
			DialogFactory.showSnackbar(activity, activity.getResources().getString(R.string.iab_unavailable));
		}
    }
	
	/**
	 * RESTORE_LIVES sets lives to 6 and cancels the wait task and the home screen's lives timer if
	 * they exist. Coin items add to the stored total; for example, 30 coins plus COINS_100 gives
	 * 130. REMOVE_ADS and GUESS_MODE reach the default branch, because PurchaseListener sets their
	 * flags itself.
	 */
	public static void applyPurchase( PurchaseItem item )
	{
		UserPrefs loadedData = FollowingApplication.getUserPrefs();
		
		switch( item )
		{
			case RESTORE_LIVES:
				loadedData.setLives( 6 );
				
				if( DialogFactory.waitTask != null )
				{
					DialogFactory.waitTask.cancel(true);
				}
				
				if( HomeActivity.livesTimerTask != null )
				{
					HomeActivity.livesTimerTask.cancel(true);
				}
				
				break;
			case COINS_50:
				loadedData.setCoins( loadedData.getCoins() + 50 );
				break;
			case COINS_100:
				loadedData.setCoins( loadedData.getCoins() + 100 );
				break;
			case COINS_200:
				loadedData.setCoins( loadedData.getCoins() + 200 );
				break;
			default:
				break;
		}
	}
	
	// Save game to cloud
	public static void saveGame( Context c, GoogleApiClient apiClient, String prefix )
	{
		if( apiClient != null && apiClient.isConnected() )
		{
			UserPrefs loadedData = FollowingApplication.getUserPrefs();

			// lastLive is stored as epoch milliseconds, so GameData can carry it as text.
			GameData save = new GameData( loadedData.getCoins(),
										  loadedData.getLives(),
										  loadedData.getLastLive().getTimeInMillis(),
										  loadedData.getStatsDiscoverCorrect(),
				                          loadedData.getStatsDiscoverIncorrect(),
				                          loadedData.getStatsGuessCorrect(),
				                          loadedData.getStatsGuessIncorrect() );
			
			// Must be set before execute, because SaveSnapshotTask reads snapshotName on its
			// background thread rather than when it is created.
			snapshotName = prefix;
			
			// The task opens and writes the snapshot in the background, then commits it on the UI
			// thread.
			new SaveSnapshotTask( apiClient, save, c ).execute();
		}
	}
	
	public static void loadGame( Activity a, com.afollestad.materialdialogs.h dialog, GoogleApiClient apiClient, String prefix )
	{
		if( apiClient != null && apiClient.isConnected() )
		{
			UserPrefs loadedData = FollowingApplication.getUserPrefs();
			SettingsPrefs loadedSettings = FollowingApplication.getSettingsPrefs();
			
			// Set before execute for the same reason as in saveGame: LoadSnapshotTask reads the
			// name when it runs.
			snapshotName = prefix;
										
			// The task dismisses the dialog when it finishes, and offers restore or overwrite only
			// if a snapshot was read.
			new LoadSnapshotTask( apiClient, dialog, a, loadedData, loadedSettings ).execute();
		}
	}
	
    /**
     * OverwriteCallback calls this with the metadata that LoadSnapshotTask recorded; the task
     * blocks on the deletion off the UI thread.
     */
    static void deleteSnapshot( GoogleApiClient apiClient, SnapshotMetadata m )
    {
    	new DeleteSnapshotTask( apiClient, m ).execute();
    }
    
    // Unlocks or increments the given achievement; level achievements depend on the StatsUtils score
	@SuppressWarnings("incomplete-switch")
	public static void unlockAchievements( Context c, GoogleApiClient apiClient, Achievement achievement, GameMode mode )
	{
		if( apiClient != null && apiClient.isConnected() )
		{
			// The three switches run in turn for any achievement, and each value matches in at
			// most one of them. A single call therefore does at most one unlock or one increment,
			// except for LEVELS, which can unlock several.
			switch( achievement )
			{
			    case STREAK_10_WINS_DISCOVER:
			    	Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_discoverer ));
			    	break;
			    case STREAK_30_WINS_DISCOVER:
			    	Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_expert_explorer ));
			    	break;
			    case STREAK_2_WINS_GUESS:
			    	Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_frontrunner ));
			    	break;
			    case STREAK_5_WINS_GUESS:
			    	Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_guess_master ));
			    	break;
				case UNLOCK_GUESS:
					Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_guessism ));
					break;
				case USE_POWERUPS_ONE_TIME:
					Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_power_up ));
					break;
				case OUT_OF_TIME:
					Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_operation_delete_everything ));
					break;
				case SEE_CREDITS:
					Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_devoted_designer ));
					break;
			}
			
			// Level achievements, separate for Discover and Guess mode
			if( mode == GameMode.DISCOVER )
			{
				// Each threshold is checked on its own, so every level at or below the score
				// unlocks in one call; a sqrtScore of 9.0 unlocks levels 1, 4 and 8. Only LEVELS
				// is handled here, and NONE mode skips both blocks.
				switch( achievement )
				{
					case LEVELS:
						if( StatsUtils.sqrtScore(mode) >= 1.0)
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_discover_1 ));
						
						if( StatsUtils.sqrtScore(mode) >= 4.0)
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_discover_4 ));
						
						if( StatsUtils.sqrtScore(mode) >= 8.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_discover_8 ));
						
						if( StatsUtils.sqrtScore(mode) >= 12.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_discover_12 ));
						
						if( StatsUtils.sqrtScore(mode) >= 16.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_discover_16 ));
						
						if( StatsUtils.sqrtScore(mode) >= 18.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_discover_18 ));
						
						if( StatsUtils.sqrtScore(mode) >= 20.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_discover_20 ));
						break;
				}
			}
			else if( mode == GameMode.GUESS )
			{
				// Uses the same thresholds as Discover, but against the Guess score and the Guess
				// achievement ids.
				switch( achievement )
				{
					case LEVELS:
						if( StatsUtils.sqrtScore(mode) >= 1.0)
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_guess_1 ));
						
						if( StatsUtils.sqrtScore(mode) >= 4.0)
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_guess_4 ));
						
						if( StatsUtils.sqrtScore(mode) >= 8.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_guess_8 ));
						
						if( StatsUtils.sqrtScore(mode) >= 12.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_guess_12 ));
						
						if( StatsUtils.sqrtScore(mode) >= 16.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_guess_16 ));
						
						if( StatsUtils.sqrtScore(mode) >= 18.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_guess_18 ));
						
						if( StatsUtils.sqrtScore(mode) >= 20.0 )
							Games.Achievements.unlock(apiClient, c.getResources().getString( R.string.achievement_guess_20 ));
						break;
				}
			}
			
			// Incremental achievements
			switch( achievement )
			{
				// Each call adds one step toward the achievement.
				case USE_POWERUP_1_TEN_TIMES:
					Games.Achievements.increment(apiClient, c.getResources().getString( R.string.achievement_powering_up_i ) , 1 );
					break;
				case USE_POWERUP_2_TEN_TIMES:
					Games.Achievements.increment(apiClient, c.getResources().getString( R.string.achievement_power_up_iii ) , 1 );
					break;
				case USE_POWERUP_3_TEN_TIMES:
					Games.Achievements.increment(apiClient, c.getResources().getString( R.string.achievement_power_up_ii ) , 1 );
					break;
				case USE_POWERUPS_FIFTY_TIMES:
					Games.Achievements.increment(apiClient, c.getResources().getString( R.string.achievement_maximum_power ) , 1 );
					break;
			}
		}
	}
	
	/**
	 * Prices are assigned in order, so a NullPointerException on one product keeps the prices
	 * already copied and leaves the rest at their previous values, such as the BillingManager
	 * defaults. The exception is logged, not thrown.
	 */
	public static void updatePrices( com.a.a.a.a.c billingClient )
	{
    	try
    	{
    		BillingManager.priceCoins50 		 =  billingClient.d("com.solmelio.following.50coins").g;
			BillingManager.priceCoins100 		 =  billingClient.d("com.solmelio.following.100coins").g;
			BillingManager.priceCoins200 		 =  billingClient.d("com.solmelio.following.200coins").g;
			BillingManager.priceRemoveAds 		 =  billingClient.d("com.solmelio.following.ads").g;
			BillingManager.priceRestoreLives  	 =  billingClient.d("com.solmelio.following.lives").g;
			BillingManager.priceGuessMode 		 =  billingClient.d("com.solmelio.following.guess").g;
    	}
    	catch( NullPointerException e )
    	{
    		Crashlytics.logException( e );
    	}
	}
}
