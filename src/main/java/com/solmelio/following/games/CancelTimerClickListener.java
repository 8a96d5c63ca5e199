/*
 * Holds a countdown timer and its activity. When the callback runs, it cancels the timer first, so
 * no further tick or finish fires, and then finishes the activity.
 */
package com.solmelio.following.games;

import android.app.Activity;
import android.os.CountDownTimer;

final class CancelTimerClickListener implements com.afollestad.materialdialogs.w
{
	final CountDownTimer timer;

	final Activity activity;

	CancelTimerClickListener(CountDownTimer timer, Activity activity)
	{
		this.timer = timer;
		this.activity = activity;
	}

	@Override
	public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which)
	{
		timer.cancel();
		activity.finish();
	}
}
