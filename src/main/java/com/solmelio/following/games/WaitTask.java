/*
 * Computes the wait until the next life on a worker thread, then runs a one-second WaitTimer
 * stored in TimerHolder.cooldownTimer. That timer fills in timerText and, at the end, dismisses
 * the task's dialog.
 */
package com.solmelio.following.games;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.xml.LatoBoldTextView;

public class WaitTask extends AsyncTask<Void, Void, Long>
{

	Context context;

	LatoBoldTextView timerText;

	com.afollestad.materialdialogs.h dialog;

	private UserPrefs gameState = FollowingApplication.getUserPrefs();

	public WaitTask(Context context, LatoBoldTextView timerText, com.afollestad.materialdialogs.h dialog)
	{
		this.context = context;
		this.timerText = timerText;
		this.dialog = dialog;
		// The label stays hidden until the first WaitTimer tick shows it.
		timerText.setVisibility(View.GONE);
	}

	@Override
	protected Long doInBackground(Void... params)
	{
		return computeWaitTime(params);
	}

	@Override
	protected void onPostExecute(Long o)
	{
		// At six lives the wait is zero, and CountDownTimer.start then calls WaitTimer.onFinish at
		// once, dismissing the dialog without any tick.
		this.startCountdown(o);
	}

	protected Long computeWaitTime(Void... params)
	{
		// Stopping the previous cooldown timer keeps a single countdown writing to the wait
		// labels.
		if (TimerHolder.cooldownTimer != null)
		{
			TimerHolder.cooldownTimer.cancel();
		}
		return gameState.getLives() < 6 ? AppUtils.timeUntilNextReward() : 0L;
	}

	/**
	 * Starts the countdown timer
	 */
	protected void startCountdown(Long timeTillNextReward)
	{
		// Start a timer for when the time to get a new reward arrives
		TimerHolder.cooldownTimer = new WaitTimer(this, timeTillNextReward, 1000L).start();
	}

	@Override
	protected void onCancelled()
	{
		if (TimerHolder.cooldownTimer != null)
		{
			TimerHolder.cooldownTimer.cancel();
		}
		super.onCancelled();
	}
}
