/*
 * Its callback dismisses the very dialog object it receives as its first argument.
 */
package com.solmelio.following.games;

final class DismissClickListener implements com.afollestad.materialdialogs.w
{
	@Override
	public void a(com.afollestad.materialdialogs.h dialog, com.afollestad.materialdialogs.c which)
	{
		dialog.dismiss();
	}
}
