/*
 * Uploads the current GameData as a snapshot in two stages. writeSnapshot runs on the background
 * thread: it opens GamesHelper.snapshotName, creating it if missing, writes the GameData text and
 * returns the open status. commitSnapshot runs on the UI thread and commits with a cover image, a
 * description and a progress value. openResult carries the opened snapshot between the two stages.
 */
package com.solmelio.following.games;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.solmelio.following.R;
import com.solmelio.following.util.GameData;

final class SaveSnapshotTask extends AsyncTask
{
	final GameData gameData;
	/**
	 * Written in the background stage and read in onPostExecute; AsyncTask runs the two in order,
	 * so the commit sees it.
	 */
	Snapshots.OpenSnapshotResult openResult;
	
	final Context context;
	final GoogleApiClient apiClient;
	
	// Constructor
	SaveSnapshotTask( GoogleApiClient client, GameData d, Context c )
	{
		apiClient = client;
		gameData  = d;
		context   = c;
	}
	
	@Override
	protected Object doInBackground( Object[] params )
	{
		return writeSnapshot();
	}
	
	@Override
	protected void onPostExecute( Object result )
	{
		commitSnapshot( (Integer) result );
	}
	
	protected Integer writeSnapshot( Void... params )
	{
		// Open the Snapshot for writing and wait for results.
		openResult = Games.Snapshots.open( apiClient, GamesHelper.snapshotName, true ).await();
		
		// Write data into the Snapshot.
		if( openResult.getStatus().isSuccess() )
		{
		    Snapshot toWrite = openResult.getSnapshot();
		    // Text form from GameData.toString, encoded with the platform default charset, which
		    // RestoreCallback's new String also uses.
		    toWrite.getSnapshotContents().writeBytes( gameData.toString().getBytes() );
		}
		
		return openResult.getStatus().getStatusCode();
	}
	
	protected void commitSnapshot( Integer statusCode )
	{
		// Progress comes from StatsUtils.totalCorrect, and it is the value LoadSnapshotTask
		// compares when two snapshots conflict.
		SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
			.setCoverImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification))
			.setProgressValue( StatsUtils.totalCorrect().intValue() )
			.setDescription("Fernvale Studio")
			.build();
		
		// Complete the open Snapshot with the metadata change; a failed open has nothing to commit.
		if( statusCode == GamesStatusCodes.STATUS_OK )
			Games.Snapshots.commitAndClose(apiClient, openResult.getSnapshot(), metadataChange);
	}
}
