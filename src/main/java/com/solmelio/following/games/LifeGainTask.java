/*
 * Adds one life in the background and, while fewer than six remain, starts the next LifeRegenTask,
 * which times the following life through LifeRegenTimer.
 */
package com.solmelio.following.games;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.solmelio.following.FollowingApplication;

public class LifeGainTask extends AsyncTask<Void, Void, Void>
{

	private Context context;

	private TextView timerText;

	private Boolean showCountdown;

	/**
	 * Field initialisers run before the constructor body, so gameState is ready for the text set
	 * there.
	 */
	private UserPrefs gameState = FollowingApplication.getUserPrefs();

	private SettingsPrefs settingsPrefs = FollowingApplication.getSettingsPrefs();

	public LifeGainTask(Context context, TextView timerText, Boolean showCountdown)
	{
		this.context = context;
		this.timerText = timerText;
		this.showCountdown = showCountdown;

		// Shows the count the user will hold once this task adds its life: 3 lives shows 4/6,
		// while 5 or more shows just 6.
		if (gameState.getLives() + 1 < 6)
		{
			timerText.setText(String.format("%1$d/%2$d", gameState.getLives() + 1, 6));
		}
		else
		{
			timerText.setText(String.format("%d", 6));
		}
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return grantLife(params);
	}

	@Override
	protected void onPostExecute(Void o)
	{
		this.scheduleRegen(o);
	}

	protected Void grantLife(Void... params)
	{
		gameState.setLastLive(Clock.now());
		gameState.setLives(gameState.getLives() + 1);
		settingsPrefs.setNotificationLastLive(Clock.nowForPrefs());
		return null;
	}

	protected void scheduleRegen(Void aVoid)
	{
		// The regeneration chain stops here once six lives are reached.
		if (gameState.getLives() < 6)
		{
			new LifeRegenTask(context, timerText, showCountdown).execute();
		}
	}
}
