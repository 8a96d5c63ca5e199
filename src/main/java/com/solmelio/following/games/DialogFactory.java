/*
 * Builds the game's dialogs and a snackbar, sharing static state with the listener classes in this
 * package. showWaitDialog stores the dialog it builds in the static dialog field and puts a
 * freshly started WaitTask in waitTask. CancelTaskClickListener and CancelTaskDismissListener
 * later cancel that task, and the second also dismisses that dialog. createRewardDialog reads the
 * cached profile picture and the session score and, as a side effect of building, plays a sound
 * and raises InGameActivity.sessionEnding. showCountdownDialog starts a ReturnHomeTimer whose
 * length comes from the stored last log-in time.
 */
package com.solmelio.following.games;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.deange.ropeprogressview.RopeProgressBar;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;
import com.solmelio.following.activities.InGameActivity;
import com.solmelio.following.util.BillingManager;
import com.solmelio.following.xml.LatoBoldTextView;
import com.solmelio.following.xml.LatoLightTextView;
import com.mikepenz.iconics.view.IconicsImageView;
import com.mikepenz.iconics.view.IconicsTextView;
import com.pkmmte.view.CircularImageView;

/**
 * Dialog factory for creating the dialogs displayed
 */
public class DialogFactory
{
	/**
	 * Null until showWaitDialog first runs; after that it holds only the latest wait dialog.
	 */
	static com.afollestad.materialdialogs.h dialog;

	/**
	 * Replaced by every showWaitDialog call; the CancelTask listeners cancel whichever task it
	 * holds when their callback runs.
	 */
	public static WaitTask waitTask;

	/**
	 * Creates a dialog which displays an info message
	 */
	public static com.afollestad.materialdialogs.m createNoticeDialog(Context context, Integer noticeType)
	{
		String title;
		String body;
		// The switch unboxes noticeType, so null throws NullPointerException; 2 picks the warning
		// texts, and every other value, 1 included, gets the unaware texts.
		switch (noticeType)
		{
			case 1:
				title = context.getResources().getString(R.string.unaware_dialog_title);
				body = context.getResources().getString(R.string.unaware_dialog_body);
				break;
			case 2:
				title = context.getResources().getString(R.string.dialog_title_warning);
				body = context.getResources().getString(R.string.dialog_body_warning);
				break;
			default:
				title = context.getResources().getString(R.string.unaware_dialog_title);
				body = context.getResources().getString(R.string.unaware_dialog_body);
		}
		// DismissClickListener closes the dialog object its callback receives.
		return new com.afollestad.materialdialogs.m(context)
				.a(title)
				.b(body)
				.c(context.getResources().getString(android.R.string.ok))
				.a(new DismissClickListener());
	}

	/**
	 * Creates a non-cancelable dialog whose negative button finishes the activity
	 */
	public static com.afollestad.materialdialogs.m createFinishDialog(Activity activity, String title, String body)
	{
		// FinishClickListener keeps this activity so its callback can finish it.
		return new com.afollestad.materialdialogs.m(activity)
				.a(title)
				.b(body)
				.b(false)
				.c(activity.getResources().getString(R.string.dialog_btn_continue))
				.d(activity.getResources().getString(R.string.dialog_btn_cancel))
				.b(new FinishClickListener(activity));
	}

	/**
	 * Creates a non-cancelable, centered, dark styled dialog
	 */
	public static com.afollestad.materialdialogs.m createStyledDialog(Context context, String title, String body)
	{
		return new com.afollestad.materialdialogs.m(context)
				.a(title)
				.b(body)
				.b(false)
				.a(com.afollestad.materialdialogs.f.CENTER)
				.b(android.R.color.white)
				.d(android.R.color.white)
				.g(R.color.dialog_background)
				.a(R.drawable.ic_warning_white_24dp, com.afollestad.materialdialogs.c.POSITIVE)
				.e(android.R.attr.textColorSecondaryInverse)
				.a(com.afollestad.materialdialogs.x.DARK);
	}

	/**
	 * Creates a non-cancelable indeterminate progress dialog
	 */
	public static com.afollestad.materialdialogs.h createSimpleDialog(Context context, String title, String text)
	{
		return new com.afollestad.materialdialogs.m(context)
				.a(title)
				.b(text)
				.b(false)
				.a(true, 0)
				.a(true)
				.c();
	}

	/**
	 * Creates the dialog showing the result and score of a session
	 */
	public static com.afollestad.materialdialogs.m createRewardDialog(Context context, GameMode session, Boolean win)
	{
		com.afollestad.materialdialogs.m dialogBuilder = new com.afollestad.materialdialogs.m(context);
		// Inflated with no parent, so the layout root's own layout params are not applied.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_content, null);

		// Fetch views
		LinearLayout bg = (LinearLayout) dialogView.findViewById(R.id.content_root);
		CircularImageView avatar = (CircularImageView) dialogView.findViewById(R.id.my_propic);
		LatoLightTextView message = (LatoLightTextView) dialogView.findViewById(R.id.dialog_message);
		IconicsTextView score = (IconicsTextView) dialogView.findViewById(R.id.my_score);
		LinearLayout pointLayout = (LinearLayout) dialogView.findViewById(R.id.point_reward_layout);
		LatoLightTextView points = (LatoLightTextView) dialogView.findViewById(R.id.point_reward);
		RopeProgressBar progressBar = (RopeProgressBar) dialogView.findViewById(R.id.rope_progress_bar);

		// Set the cached profile picture
		Bitmap propicBitmap = ImageUtils.decodeFile(AppUtils.profilePicFile(context));
		// Reads the cache file named by AppUtils.profilePicFile, which AppUtils.clearCacheDir
		// deletes along with the rest of the cache.
		avatar.setImageDrawable(new BitmapDrawable(propicBitmap));

		// Obtain the double score
		Double scoreVal = StatsUtils.sqrtScore(session);
		// intValue() truncates toward zero, so a score of 12.75 shows 12.
		points.setText(String.format("%d", scoreVal.intValue()));

		// Display the decimal part of the double score on the ropeProgressBar
		String doubleScore = String.valueOf(scoreVal);
		// The progress is the digits after the dot read as an integer: 12.75 becomes the string
		// 12.75, then .75, then 75, while 12.5 gives 5 and 12.0 gives 0.
		int idx = doubleScore.indexOf(".");
		String progressValue = doubleScore.substring(idx);
		progressValue = progressValue.substring(1);
		progressBar.setProgress(Integer.parseInt(progressValue));

		// Setup the animations
		Animation incoming = AnimationUtils.loadAnimation(context, R.anim.pop_in);
		Animation fade = AnimationUtils.loadAnimation(context, R.anim.fade_in);

		// Set the message and background according to state
		if (win)
		{
			bg.setBackgroundColor(ContextCompat.getColor(context, R.color.green_positive));
			message.setText(context.getResources().getString(R.string.dialog_msg_win));

			// The win or lose sound plays during this call, whatever the caller later does with
			// the returned object.
			SoundPlayer.playSound(context, true);
		}
		else
		{
			bg.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_base));
			message.setText(context.getResources().getString(R.string.dialog_msg_lose));
			// Hide the score unless it's a free play session
			if (session != GameMode.NONE)
			{
				score.setVisibility(View.GONE);
			}
			SoundPlayer.playSound(context, false);
		}

		// Set the score according to the game mode; free play hides the points row
		switch (session)
		{
			case GUESS:
				// On a loss this text is still set, but the score view was already made GONE
				// above.
				score.setText("{cmd-coin}{cmd-coin}{cmd-coin}{cmd-coin}{cmd-coin}");
				break;
			case DISCOVER:
				score.setText("{cmd-coin}");
				break;
			// TextView.setTextSize(14) is in sp, and the free play label replaces the icon text
			// used by the other modes.
			case NONE:
				pointLayout.setVisibility(View.GONE);
				score.setText(context.getResources().getString(R.string.stats_free_play));
				score.setTextSize(14);
				break;
		}

		// Start the animations
		score.startAnimation(incoming);
		message.startAnimation(fade);

		// Build the dialog
		dialogBuilder.b(false);
		dialogBuilder.c(context.getResources().getString(R.string.dialog_btn_close));
		dialogBuilder.d(context.getResources().getString(R.string.dialog_btn_cancel));
		dialogBuilder.a(dialogView, false);

		// Mark the session as ending
		InGameActivity.sessionEnding = true;

		// InGameActivity.sessionEnding is already true here, even if the returned object is never
		// shown.
		return dialogBuilder;
	}

	/**
	 * Displays a SnackBar
	 */
	public static void showSnackbar(Activity activity, String info)
	{
		// The activity's layout must contain a view with id content_root for the snackbar to
		// anchor on.
		Snackbar snack = Snackbar.make(activity.findViewById(R.id.content_root), info, Snackbar.LENGTH_LONG);
		TextView sntxt = (TextView) snack.a().findViewById(R.id.snackbar_text);
		sntxt.setTextColor(Color.WHITE);
		snack.b();
	}

	/**
	 * Displays a countdown alarm for quitting the app and returning to the main page
	 */
	public static void showCountdownDialog(Activity activity)
	{
		com.afollestad.materialdialogs.m dialogBuilder = new com.afollestad.materialdialogs.m(activity);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_exit, null);

		TextView timer = (TextView) dialogView.findViewById(R.id.countdown_text);
		// The timer length is one hour (3,600,000 ms) minus the time since the stored last log-in.
		// A log-in 40 minutes ago leaves 3,600,000 − 2,400,000 = 1,200,000 ms, ticked once per
		// second. Past an hour the value is zero or negative, and CountDownTimer.start then calls
		// onFinish at once, returning to MainActivity.
		Long countDownTime = 3600000L - AppUtils.millisBetween(
				FollowingApplication.getSettingsPrefs()
						.getLastLogIn(), Clock
				.nowForPrefs());
		// start() returns the timer itself, so the cast holds, and the countdown is already
		// running before the dialog is shown below.
		ReturnHomeTimer homeTimer = (ReturnHomeTimer) new ReturnHomeTimer(
				countDownTime,
				1 * 1000,
				timer,
				activity
		).start();

		dialogBuilder.d(activity.getResources().getString(R.string.dialog_btn_cancel));
		// The listener receives this running timer so its callback can stop it before finishing
		// the activity; otherwise a later onFinish could still open MainActivity.
		dialogBuilder.b(new CancelTimerClickListener(homeTimer, activity));
		dialogBuilder.b(false);
		dialogBuilder.a(dialogView, false);

		com.afollestad.materialdialogs.h alertDialog = dialogBuilder.b();
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;
		alertDialog.show();
	}

	/**
	 * Displays a countdown alarm for lives regeneration
	 */
	public static com.afollestad.materialdialogs.h showWaitDialog(Activity activity)
	{
		FollowingApplication.prepareWaitDialog();
		com.afollestad.materialdialogs.m dialogBuilder = new com.afollestad.materialdialogs.m(activity);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_wait, null);
		IconicsImageView unlockHeart = (IconicsImageView) dialogView.findViewById(R.id.dialog_icon);
		LatoBoldTextView timer = (LatoBoldTextView) dialogView.findViewById(R.id.cancel_timer_text);

		Animations.startChainedAnimation(activity.getApplicationContext(), unlockHeart);

		// The new task hides the timer label in its constructor, and its background step cancels
		// the cooldown timer of any earlier task.
		waitTask = new WaitTask(activity.getApplicationContext(), timer, dialog);
		waitTask.execute();

		dialogBuilder.c(activity.getResources().getString(R.string.dialog_btn_wait) +
				" (" + BillingManager.priceRestoreLives + ")");
		dialogBuilder.d(activity.getResources().getString(R.string.dialog_btn_getlives));
		dialogBuilder.a(new CancelTaskClickListener());
		dialogBuilder.b(new CancelTaskDismissListener());
		dialogBuilder.b(false);
		dialogBuilder.a(dialogView, false);

		// This assignment comes after execute() yet is in time. execute() is called on the main
		// thread, where WaitTask.onPostExecute is also posted, so the countdown, and
		// WaitTimer.onFinish, can only start after this method returns with both fields set.
		dialog = dialogBuilder.b();
		// The task was given the previous dialog (or none): it closes this one when the countdown ends.
		waitTask.dialog = dialog;
		dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;

		return dialog;
	}

	/**
	 * Displays a choice dialog for the given game mode
	 */
	public static void showChoiceDialog(Activity activity, GameMode session)
	{
		UserPrefs gameState = FollowingApplication.getUserPrefs();
		com.afollestad.materialdialogs.m dialogBuilder = new com.afollestad.materialdialogs.m(activity);
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_choice, null);
		IconicsImageView strapsIcon = (IconicsImageView) dialogView.findViewById(R.id.dialog_icon);

		Animations.startChainedAnimation(activity.getApplicationContext(), strapsIcon);

		dialogBuilder.c(activity.getResources().getString(R.string.dialog_btn_cancel));
		// The positive listener gets the game mode, the user prefs and the activity; the negative
		// one takes no arguments.
		dialogBuilder.a(new ChoicePositiveListener(session, gameState, activity));

		dialogBuilder.d(activity.getResources().getString(R.string.settings_pro_dialog_labels));
		dialogBuilder.b(new ChoiceNegativeListener());

		dialogBuilder.b(false);
		dialogBuilder.a(dialogView, false);
		com.afollestad.materialdialogs.h alertDialog = dialogBuilder.b();
		alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;

		alertDialog.show();
	}

	/**
	 * Sets up the share dialog for the given item
	 *
	 * @param activity The activity
	 * @param sku      The item sku
	 * @return The setup share dialog
	 */
	public static com.d.a.b_2 createShareDialog(Activity activity, String sku)
	{
		// Every string comes from the activity's resources, and the sku is passed along with them.
		com.d.a.k builder = new com.d.a.k();

		// Use the builders local methods to set some text strings
		builder.d(activity.getResources().getString(android.R.string.cancel));
		builder.c(activity.getResources().getString(R.string.hint_share));
		builder.a(activity.getResources().getString(R.string.share_invite_friends_title));
		builder.e(activity.getResources().getString(R.string.share_invite_friends_text_1));
		builder.b(activity.getResources().getString(R.string.share_invite_friends_text_2));
		builder.f(activity.getResources().getString(R.string.share_invite_friends_button));
		builder.g(activity.getResources().getString(R.string.share_invite_clipboard));
		builder.h(activity.getResources().getString(R.string.share_invite_other));

		return new com.d.a.b_2(activity, sku, builder);
	}
}
