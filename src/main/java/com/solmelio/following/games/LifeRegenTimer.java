/*
 * Counts down to the next life for its owning LifeRegenTask, reading that task's context, label,
 * prefs and countdown flag. When it finishes, it starts a LifeGainTask that continues the cycle.
 */
package com.solmelio.following.games;

import android.os.CountDownTimer;

import com.solmelio.following.R;

import java.util.concurrent.TimeUnit;

class LifeRegenTimer extends CountDownTimer
{

	final LifeRegenTask owner;

	LifeRegenTimer(LifeRegenTask owner, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	public void onTick(long millisUntilFinished)
	{
		if (owner.showCountdown)
		{
			// Seconds are what remain past whole minutes: 754,000 ms gives 12 minutes and 754 −
			// 720 = 34 seconds.
			owner.timerText.setText(String.format(owner.context.getResources().getString(R.string.lives_regen_timer),
					owner.gameState.getLives(),
					6,
					TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
					TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
							TimeUnit.MINUTES.toSeconds(
									TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
		}
		else
		{
			owner.timerText.setText(String.format("%1$d/%2$d", owner.gameState.getLives(), 6));
		}
	}

	public void onFinish()
	{
		new LifeGainTask(owner.context, owner.timerText, owner.showCountdown).execute();
	}
}
