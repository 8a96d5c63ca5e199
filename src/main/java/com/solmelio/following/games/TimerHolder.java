package com.solmelio.following.games;

import android.os.CountDownTimer;

/**
 * Holder for all timers
 */
public class TimerHolder
{
	/**
	 * Shared statically so a new task can cancel the timer an earlier task started.
	 */
	static CountDownTimer lifeTimer;

	static CountDownTimer cooldownTimer;
}
