/*
 * Writes the remaining minutes and seconds into a label on every tick and, when time runs out,
 * opens MainActivity and finishes the activity it was given.
 */
package com.solmelio.following.games;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.solmelio.following.R;
import com.solmelio.following.activities.MainActivity;

import java.util.concurrent.TimeUnit;

final class ReturnHomeTimer extends CountDownTimer
{
	final TextView label;

	final Activity activity;

	ReturnHomeTimer(long millisInFuture, long countDownInterval, TextView label, Activity activity)
	{
		super(millisInFuture, countDownInterval);
		this.label = label;
		this.activity = activity;
	}

	public void onTick(long millisUntilFinished)
	{
		// For example, 1,199,000 ms shows 19 minutes and 1,199 − 1,140 = 59 seconds.
		label.setText(String.format(activity.getResources().getString(R.string.return_home_timer),
									TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
									TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
											TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(
													millisUntilFinished))));
	}

	public void onFinish()
	{
		Intent goMainActivity = new Intent(activity, MainActivity.class);
		// MainActivity is started before the current activity is finished, so the user lands on
		// the main page.
		activity.startActivity(goMainActivity);
		activity.finish();
	}
}
