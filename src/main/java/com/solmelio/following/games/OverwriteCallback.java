package com.solmelio.following.games;

class OverwriteCallback implements com.afollestad.materialdialogs.w
{
	final LoadSnapshotTask task;
	
	OverwriteCallback( LoadSnapshotTask t )
	{
		task = t;
	}
	
	@Override
	public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which)
	{
		// Delete the cloud snapshot so the local progress is kept
		GamesHelper.deleteSnapshot( task.apiClient, task.snapshotMetadata );
		task.loadedSettings.setRestorePlayGames       ( true );
	}
}
