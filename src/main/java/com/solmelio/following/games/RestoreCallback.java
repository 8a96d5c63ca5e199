/*
 * Applies a downloaded save. It decodes GamesHelper.savedGameBytes with GameData's string
 * constructor, copies every field into the task's user preferences, marks the restore in the
 * settings and restarts the app.
 */
package com.solmelio.following.games;

import java.util.Calendar;

import com.solmelio.following.util.GameData;

class RestoreCallback implements com.afollestad.materialdialogs.w
{
	final LoadSnapshotTask task;
	
	RestoreCallback( LoadSnapshotTask t )
	{
		task = t;
	}
	
	@Override
	public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which)
	{
		// The bytes come from LoadSnapshotTask; the default charset used here matches the one
		// SaveSnapshotTask encoded with.
		GameData incoming = new GameData( new String(GamesHelper.savedGameBytes) );
		Calendar lastLiveCalendar = Calendar.getInstance();
		// The timestamp is in epoch milliseconds, taken from getLastLive in saveGame.
		lastLiveCalendar.setTimeInMillis( incoming.getTimestamp() );
		
		task.gameState.setCoins( incoming.getCoins() );
		task.gameState.setLives( incoming.getLives() );
		task.gameState.setLastLive( lastLiveCalendar );
		task.gameState.setStatsDiscoverCorrect    ( incoming.getDiscoverCorrect() );
		task.gameState.setStatsDiscoverIncorrect  ( incoming.getDiscoverIncorrect() );
		task.gameState.setStatsGuessCorrect       ( incoming.getGuessCorrect() );
		task.gameState.setStatsGuessIncorrect     ( incoming.getGuessIncorrect() );
		task.loadedSettings.setRestorePlayGames       ( true );
		
		IntentUtils.restartApp( task.activity );
	}
}
