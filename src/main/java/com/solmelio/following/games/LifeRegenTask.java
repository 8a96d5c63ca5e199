/*
 * Works out how long until the next life and starts a one-second LifeRegenTimer for it, keeping a
 * single regeneration timer in TimerHolder.lifeTimer.
 */
package com.solmelio.following.games;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.solmelio.following.FollowingApplication;

public class LifeRegenTask extends AsyncTask<Void, Void, Long>
{

	Context context;

	TextView timerText;

	Boolean showCountdown;

	UserPrefs gameState = FollowingApplication.getUserPrefs();

	public LifeRegenTask(Context context, TextView timerText, Boolean showCountdown)
	{
		this.context = context;
		this.timerText = timerText;
		this.showCountdown = showCountdown;

		// Cancelling the previous timer first keeps two countdowns from each granting a life for
		// the same period.
		if (TimerHolder.lifeTimer != null)
		{
			TimerHolder.lifeTimer.cancel();
		}

		if (gameState.getLives() < 6)
		{
			timerText.setText(String.format("%1$d/%2$d", gameState.getLives(), 6));
		}
		else
		{
			timerText.setText(String.format("%d", 6));
		}
	}

	@Override
	protected Long doInBackground(Void... params)
	{
		return computeWaitTime(params);
	}

	@Override
	protected void onPostExecute(Long o)
	{
		this.startRegenTimer(o);
	}

	protected Long computeWaitTime(Void... params)
	{
		// With fewer than six lives the wait comes from AppUtils.timeUntilNextReward: a last life
		// 45 minutes ago gives (45/20 + 1) × 20 = 60 minutes, so 15 minutes (900,000 ms) remain.
		return gameState.getLives() < 6 ? AppUtils.timeUntilNextReward() : 0L;
	}

	/**
	 * Starts the regeneration timer
	 */
	protected void startRegenTimer(Long timeTillNextLive)
	{
		// Start a timer for when the time for a new life arrives
		if (timeTillNextLive != 0L)
		{
			TimerHolder.lifeTimer = new LifeRegenTimer(this, timeTillNextLive, 1000L).start();
		}
		else
		{
			// Zero is what computeWaitTime returns at six or more lives, so the full count is
			// shown and no timer starts.
			timerText.setText(String.format("%d", 6));
		}
	}

	@Override
	protected void onCancelled()
	{
		if (TimerHolder.lifeTimer != null)
		{
			TimerHolder.lifeTimer.cancel();
		}
		super.onCancelled();
	}
}
