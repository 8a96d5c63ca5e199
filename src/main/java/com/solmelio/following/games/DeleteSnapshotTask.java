/*
 * Deletes a cloud save snapshot off the UI thread. doInBackground calls deleteInBackground, which
 * blocks on Games.Snapshots.delete for the stored metadata. GamesHelper.deleteSnapshot creates and
 * starts it, using the metadata that LoadSnapshotTask recorded.
 */
package com.solmelio.following.games;

import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

final class DeleteSnapshotTask extends AsyncTask
{
	final GoogleApiClient apiClient;
	final SnapshotMetadata metadata;
	
	DeleteSnapshotTask( GoogleApiClient client, SnapshotMetadata s )
	{
		apiClient = client;
		metadata  = s;
	}
	
	@Override
	protected Object doInBackground(Object[] params)
	{
		return deleteInBackground();
	}
	
	protected Void deleteInBackground( Void... params )
	{
		// Blocking call, must not run on the UI thread
		Games.Snapshots.delete( apiClient, metadata ).await();
		
		return null;
	}
}
