/*
 * Keeps the activity passed in and finishes it when its callback runs, whatever dialog or argument
 * the callback receives.
 */
package com.solmelio.following.games;

import android.app.Activity;

final class FinishClickListener implements com.afollestad.materialdialogs.w
{
	final Activity activity;

	FinishClickListener(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which)
	{
		activity.finish();
	}
}
