package com.solmelio.following.games;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.solmelio.following.R;
import com.mikepenz.iconics.view.IconicsImageView;

/**
 * Factory for view animations. Each call builds a new instance, so callers can start them on
 * several views independently.
 */
public class Animations
{
	/**
	 * Creates a TranslateAnimation which starts from the right hand side of the screen and ends with element in place
	 *
	 * @return The created Animation
	 */
	public static Animation slideInFromRight()
	{
		// Offsets are fractions of the parent's size. A start of +1.0 places the view one full
		// parent width to the right; 0.0 is its laid-out position. Y never moves.
		TranslateAnimation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
		);
		inFromRight.setDuration(500);
		// Speeds up throughout, so the view starts slowly and reaches full speed as it lands after
		// 500 ms.
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Creates a TranslateAnimation which starts from the left side of the screen and ends with element in place
	 *
	 * @return The created Animation
	 */
	public static Animation slideInFromLeft()
	{
		// Mirror of slideInFromRight: starts one parent width to the left.
		TranslateAnimation inFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
		);
		inFromRight.setDuration(500);
		inFromRight.setInterpolator(new AccelerateInterpolator());
		return inFromRight;
	}

	/**
	 * Creates a TranslateAnimation which starts from element's original place and ends on the right side of the screen
	 *
	 * @return The created Animation
	 */
	public static Animation slideOutToRight()
	{
		// Ends one parent width to the right, leaving the view off screen.
		TranslateAnimation outFromRight = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
		);
		outFromRight.setDuration(500);
		outFromRight.setInterpolator(new AccelerateInterpolator());
		return outFromRight;
	}

	/**
	 * Starts a chained animation from XML
	 *
	 * @param context The current context
	 * @param icon    The {@link IconicsImageView} to animate
	 */
	public static void startChainedAnimation(Context context, IconicsImageView icon)
	{
		Animation outgoing = AnimationUtils.loadAnimation(context, R.anim.icon_scale_down);
		Animation incoming = AnimationUtils.loadAnimation(context, R.anim.icon_scale_up);

		// The listener gets the scale-up animation so it can run it after scale-down ends. Only
		// the first animation is started here.
		outgoing.setAnimationListener(new ChainedAnimationListener(icon, incoming));

		icon.startAnimation(outgoing);
	}
}
