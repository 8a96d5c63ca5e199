/*
 * Drives the wait countdown for its WaitTask, writing minutes and seconds into the task's label
 * each second. At the end it dismisses the task's dialog and hides the label.
 */
package com.solmelio.following.games;

import android.os.CountDownTimer;
import android.view.View;

import com.solmelio.following.R;

import java.util.concurrent.TimeUnit;

class WaitTimer extends CountDownTimer
{

	final WaitTask task;

	WaitTimer(WaitTask task, long millisInFuture, long countDownInterval)
	{
		super(millisInFuture, countDownInterval);
		this.task = task;
	}

	public void onTick(long millisUntilFinished)
	{
		// The visibility check means only the first tick reveals the label.
		if (task.timerText.getVisibility() == View.GONE)
		{
			task.timerText.setVisibility(View.VISIBLE);
		}
		// Minutes and leftover seconds: 125,000 ms gives 2 and 125 − 120 = 5.
		task.timerText.setText(String.format(task.context.getResources().getString(R.string.countdown_timer),
				TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
				TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
	}

	public void onFinish()
	{
		// The dialog showWaitDialog built for this task.
		if (task.dialog != null)
		{
			task.dialog.dismiss();
		}
		task.timerText.setVisibility(View.GONE);
	}
}
