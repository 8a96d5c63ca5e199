/*
 * Its callback cancels DialogFactory's shared wait task and dismisses the shared dialog stored by
 * showWaitDialog.
 */
package com.solmelio.following.games;

final class CancelTaskDismissListener implements com.afollestad.materialdialogs.w
{
	@Override
	public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which)
	{
		DialogFactory.waitTask.cancel(true);
		DialogFactory.dialog.dismiss();
	}
}
