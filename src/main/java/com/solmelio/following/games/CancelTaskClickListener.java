/*
 * When its callback runs, it cancels DialogFactory's shared wait task, interrupting it if it is
 * running, then calls GameActivity.purchaseLives.
 */
package com.solmelio.following.games;

import com.solmelio.following.activities.GameActivity;

final class CancelTaskClickListener implements com.afollestad.materialdialogs.w
{
	@Override
	public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which)
	{
		DialogFactory.waitTask.cancel(true);
		GameActivity.purchaseLives();
	}
}
