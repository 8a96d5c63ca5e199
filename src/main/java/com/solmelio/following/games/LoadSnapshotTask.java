/*
 * Reads the cloud save off the UI thread, then offers on the UI thread to restore it. loadSnapshot
 * opens GamesHelper.snapshotName without creating it and settles any conflict in favour of the
 * higher progress value. It stores the bytes in GamesHelper.savedGameBytes and the chosen metadata
 * in snapshotMetadata, and returns whether reading succeeded. onPostExecute dismisses the waiting
 * dialog and, on success, shows a dialog whose RestoreCallback and OverwriteCallback read this
 * task's fields.
 */
package com.solmelio.following.games;

import android.app.Activity;
import android.os.AsyncTask;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;
import com.solmelio.following.R;

import java.io.IOException;

final class LoadSnapshotTask extends AsyncTask
{
	final GoogleApiClient apiClient;
	final com.afollestad.materialdialogs.h dialog;
	final Activity activity;
	/**
	 * The preferences that a restore writes into, the same object that GamesHelper got from
	 * FollowingApplication.
	 */
	final UserPrefs gameState;
	final SettingsPrefs loadedSettings;
	/**
	 * Set only after a snapshot's contents were read; OverwriteCallback passes it to
	 * GamesHelper.deleteSnapshot.
	 */
	SnapshotMetadata snapshotMetadata;
	
	LoadSnapshotTask( GoogleApiClient client, com.afollestad.materialdialogs.h m, Activity a, UserPrefs g, SettingsPrefs l )
	{
		apiClient = client;
		dialog = m;
		activity = a;
		gameState = g;
		loadedSettings = l;
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return loadSnapshot();
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		showRestoreDialog( (Boolean) result );
	}
	
	// Open the snapshot for reading and wait for results.
	protected Boolean loadSnapshot( Void... params )
	{
		Boolean result;
		
		// Passing false means a missing snapshot is not created.
		Snapshots.OpenSnapshotResult open = Games.Snapshots.open( apiClient, GamesHelper.snapshotName, false ).await();
		
		int status = open.getStatus().getStatusCode();
		
		switch( status )
		{
			// Contents-unavailable is read the same way as a normal open. An IOException while
			// reading gives false and leaves savedGameBytes unchanged, because readFully throws
			// before the assignment.
			case GamesStatusCodes.STATUS_OK:
			case GamesStatusCodes.STATUS_SNAPSHOT_CONTENTS_UNAVAILABLE:
				Snapshot saved = open.getSnapshot();
				
				result = true;
				
				try
				{
					GamesHelper.savedGameBytes = saved.getSnapshotContents().readFully();
					
					snapshotMetadata = saved.getMetadata();
				}
				catch (IOException e)
				{
					Crashlytics.logException( e );
					result = false;
				}
				
				break;
			case GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT:
				// Conflict resolution
				Snapshot snapshot = open.getSnapshot();
				Snapshot conflictSnapshot = open.getConflictingSnapshot();
				
				// The snapshot with the greater progress value wins; SaveSnapshotTask sets that
				// value from StatsUtils.totalCorrect. For example, an opened snapshot at 40 and a
				// conflicting one at 55 picks the conflicting one.
				if( snapshot.getMetadata().getProgressValue() < conflictSnapshot.getMetadata().getProgressValue() )
				{
					result = true;
					
					try
					{
						GamesHelper.savedGameBytes = conflictSnapshot.getSnapshotContents().readFully();
						
						snapshotMetadata = conflictSnapshot.getMetadata();
					}
					catch( IOException e )
					{
						Crashlytics.logException( e );
						result = false;
					}
					
					// Resolve the conflict with the snapshot of higher progress.
					Games.Snapshots.resolveConflict( apiClient, open.getConflictId(), conflictSnapshot ).await();
				}
				else if( snapshot.getMetadata().getProgressValue() > conflictSnapshot.getMetadata().getProgressValue() )
				{
					result = true;
					
					try
					{
						GamesHelper.savedGameBytes = snapshot.getSnapshotContents().readFully();
						
						snapshotMetadata = snapshot.getMetadata();
					}
					catch( IOException e )
					{
						Crashlytics.logException( e );
						result = false;
					}
					
					// Resolve the conflict with the snapshot of higher progress.
					Games.Snapshots.resolveConflict( apiClient, open.getConflictId(), snapshot ).await();
				}
				else
				{	
					result = true;
					
					try
					{
						GamesHelper.savedGameBytes = snapshot.getSnapshotContents().readFully();
						
						snapshotMetadata = snapshot.getMetadata();
					}
					catch( IOException e )
					{
						Crashlytics.logException( e );
						result = false;
					}
					
					// Equal progress: resolve the conflict with the opened snapshot.
					Games.Snapshots.resolveConflict( apiClient, open.getConflictId(), snapshot ).await();
				}
				
				break;
			// Any other status yields false, so no restore dialog appears.
			default:
				result = false;
		}
		
		return result;
	}
	
	/**
	 * Runs on the UI thread through onPostExecute. The wait dialog is dismissed whatever the
	 * result, and nothing else happens on failure.
	 */
	protected void showRestoreDialog( Boolean result )
	{
		dialog.dismiss();
		
		if( result )
		{
			// The title puts the signed-in user's name into the restore title's format string.
			com.afollestad.materialdialogs.m restoreDialog = DialogFactory.createStyledDialog(activity,
					                                    String.format(	activity.getResources().getString(R.string.restore_dialog_title),
					                                    				gameState.getUserInfo().getName() ),
					                                    					activity.getResources().getString(R.string.restore_dialog_message) );
					                                    	
			restoreDialog.c(activity.getResources().getString(R.string.dialog_cancel));
			restoreDialog.d(activity.getResources().getString(R.string.dialog_overwrite));
			
			restoreDialog.a( new RestoreCallback( this ) );
			restoreDialog.b( new OverwriteCallback( this ) );
			restoreDialog.c();
		}
	}
}
