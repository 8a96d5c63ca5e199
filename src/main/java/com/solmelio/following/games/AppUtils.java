package com.solmelio.following.games;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solmelio.following.FollowingApplication;
import com.solmelio.following.model.Option;
import com.solmelio.following.model.Question;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Utilities used through the application
 */
public class AppUtils
{
	/**
	 * Computes the number of hours between two dates
	 *
	 * @param start The older Calendar
	 * @param end   The newer Calendar
	 * @return The number of hours between the dates
	 */
	public static Long hoursBetween(Calendar start, Calendar end)
	{
		// Truncates toward zero: 119 minutes give 1 hour. A start later than end gives a negative
		// count.
		Long diff = end.getTimeInMillis() - start.getTimeInMillis();
		return TimeUnit.MILLISECONDS.toHours(diff);
	}

	/**
	 * Computes the amount in milliseconds between two dates
	 *
	 * @param start The older Calendar
	 * @param end   The newer Calendar
	 * @return The number of milliseconds between the dates
	 */
	public static Long millisBetween(Calendar start, Calendar end)
	{
		// Negative when start is later than end.
		return end.getTimeInMillis() - start.getTimeInMillis();
	}

	/**
	 * Checks whether there are enough questions and distinct authors so as to start a new game round.
	 *
	 * @param questions The questions left
	 * @param authors   The distinct authors of the questions
	 * @return True if there are the required numbers of questions and authors
	 */
	public static Boolean hasEnoughPlayers(List questions, List authors)
	{
		Boolean result = false;
		// Both thresholds are inclusive: exactly 20 questions and 8 authors is enough.
		if (questions.size() >= 20 &&
			authors.size() >= 8)
		{
			result = true;
		}
		return result;
	}

	/**
	 * Picks all distinct players involved in the questions list
	 *
	 * @param qList A list of questions
	 * @return The ids of all distinct people involved in the questions
	 */
	public static List<String> distinctIds(List<Question> qList)
	{
		// Keeps the order in which each id first appears. Ids are compared with equals.
		List<String> ids = new ArrayList<>();
		for (Question q : qList)
		{
			if (!ids.contains(q.getUserId()))
			{
				ids.add(q.getUserId());
			}
		}
		return ids;
	}

	/**
	 * Picks two random options to be set as answers for a question from the iterable of all available options.
	 * It ensures that these options are DIFFERENT from the one already selected.
	 *
	 * @param allOptions The complete iterable of options to select from
	 * @param current    The current option to be ignored
	 * @return A list containing the two selected options
	 */
	public static List<Option> pickTwoOthers(List<Option> allOptions, Option current)
	{
		List<Option> opts = new ArrayList<>();

		// The set removes duplicates by Option equality, so repeated options count once and every
		// copy equal to current is dropped.
		Set<Option> prunedOpts = new HashSet<>(allOptions);
		prunedOpts.remove(current);
		List<Option> prunedList = new ArrayList<>(prunedOpts);
		Collections.shuffle(prunedList);

		// The pruned set must hold at least two options. With one or none left, a get below fails
		// on an empty list.
		int rnd = StatsUtils.randomUpTo(prunedList.size());
		opts.add(prunedList.get(rnd));
		// Removing the first pick guarantees the second pick is a different option.
		prunedList.remove(rnd);

		rnd = StatsUtils.randomUpTo(prunedList.size());
		opts.add(prunedList.get(rnd));
		prunedList.remove(rnd);

		return opts;
	}

	/**
	 * Splits the given face list into two separate lists.
	 * One randomly chosen element is placed in the left list, all others in the right list.
	 *
	 * @param sourceList The list to split
	 * @param leftList   The list where the one element will be placed in
	 * @param rightList  The list where the other elements will be placed in
	 */
	public static void splitRandomly(List<SimpleDraweeView> sourceList, List<SimpleDraweeView> leftList,
									 List<SimpleDraweeView> rightList)
	{
		// The left index does not depend on sourceList's size. If it matches no position, every
		// element goes to rightList.
		Integer leftIdx = StatsUtils.randomUpTo(3);
		Integer idx = 0;
		for (SimpleDraweeView iv : sourceList)
		{
			if (idx.equals(leftIdx))
			{
				leftList.add(iv);
			}
			else
			{
				rightList.add(iv);
			}
			idx++;
		}
	}

	/**
	 * Checks whether a User has cached the needed profile pictures
	 * @param context The context of the application
	 * @return True if both profile pictures are cached
	 */
	public static Boolean hasCachedProfileImages(Context context)
	{
		// Only the existence of both files is checked, not their contents.
		File profilePic = profilePicFile(context);
		File profileHeader = profileHeaderFile(context);
		return profilePic.exists() && profileHeader.exists();
	}

	public static File profilePicFile(Context context)
	{
		return new File(context.getCacheDir(), "profile_pic.png");
	}

	public static File profileHeaderFile(Context context)
	{
		return new File(context.getCacheDir(), "profile_header.png");
	}

	/**
	 * Checks the time elapsed between the last life given and the current time and claims as many as the elapsed time
	 * allows it
	 *
	 * @param currentTime The time to be considered as current
	 * @return The number of claimed rewards
	 */
	public static Integer claimElapsedReward(Calendar currentTime)
	{
		UserPrefs gameState = FollowingApplication.getUserPrefs();
		SettingsPrefs settingsPrefs = FollowingApplication.getSettingsPrefs();
		Calendar lastDate = gameState.getLastLive();
		// Lives come in whole 20-minute periods. lastLive is then reset to currentTime, so any
		// leftover is dropped: 50 minutes grant 2 lives and lose 10 minutes.
		Integer periods = periodsBetween(lastDate, currentTime);

		// Calls less than 20 minutes apart change nothing, including the notification state.
		if (periods >= 1)
		{
			gameState.setLives(gameState.getLives() + periods);
			gameState.setLastLive(currentTime);
			settingsPrefs.setNotificationLastLive(Clock.nowForPrefs());
			settingsPrefs.setNotificationDisplayed(false);
		}

		return periods;
	}

	/**
	 * Computes the amount of (full) 20 minute periods that have passed between two Calendars
	 *
	 * @param start The older calendar
	 * @param end   The newer calendar
	 * @return The periods elapsed between the two calendars
	 */
	public static Integer periodsBetween(Calendar start, Calendar end)
	{
		Long timeBetween = end.getTimeInMillis() - start.getTimeInMillis();
		// Example: 65 minutes / 20 = 3 periods; 19 minutes give 0. Negative spans truncate toward
		// zero.
		return Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(timeBetween)
				/ 20L)
				.intValue();
	}

	/**
	 * Computes the time left until the next reward is given
	 *
	 * @return The number of milliseconds until the next lifegain reward
	 */
	public static Long timeUntilNextReward()
	{
		Calendar lastTime = FollowingApplication.getUserPrefs().getLastLive();
		Calendar now = Clock.now();
		// Example: the last life was 45 minutes ago, which is 2 periods. The next comes at
		// (2+1)*20 = 60 minutes, so 15 minutes (900000 ms) remain.
		Integer nextRewardAfterMins = (periodsBetween(lastTime, now).intValue() + 1) * 20;
		return TimeUnit.MINUTES.toMillis(nextRewardAfterMins) - millisBetween(lastTime, now);
	}

	/**
	 * Clears all app data stored
	 *
	 * @param context The context of the application
	 */
	public static void clearAllData(Context context)
	{
		SettingsPrefs settingsPrefs = FollowingApplication.getSettingsPrefs();
		UserPrefs gameState = FollowingApplication.getUserPrefs();
		// Both preference stores are cleared before the cache files, including the cached profile
		// images, are deleted.
		settingsPrefs.clearAll();
		gameState.clear();
		clearCacheDir(context);
	}

	/**
	 * Clears the cache files stored
	 *
	 * @param context The context of the application
	 */
	public static void clearCacheDir(Context context)
	{
		File dir = context.getCacheDir();
		if (dir != null && dir.isDirectory())
		{
			deleteRecursively(dir);
		}
	}

	/**
	 * Deletes the given file or directory recursively
	 *
	 * @param dir The directory to clear
	 * @return True if everything was deleted
	 */
	private static boolean deleteRecursively(File dir)
	{
		if (dir != null && dir.isDirectory())
		{
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{
				if (!deleteRecursively(new File(dir, children[i])))
				{
					// Stops at the first failed deletion, leaving the remaining siblings and the
					// parent in place.
					return false;
				}
			}
		}
		// Runs only after the contents are gone, because File.delete fails on a non-empty
		// directory.
		return dir.delete();
	}

	/**
	 * Gets the version name of the current app
	 *
	 * @param context The context of the application
	 * @return The version name of the current app
	 */
	public static String getVersionName(Context context)
	{
		// Returned when the package lookup fails. The failure is logged to Crashlytics instead of
		// thrown.
		String version = "0.0.0.0";
		try
		{
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (Exception e)
		{
			Crashlytics.logException(e);
		}
		return version;
	}

	/**
	 * Gets the version code of the current app
	 *
	 * @param context The context of the application
	 * @return The version code of the current app
	 */
	public static int getVersionCode(Context context)
	{
		// 0 is returned when the package lookup fails.
		int code = 0;
		try
		{
			code = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (Exception e)
		{
			Crashlytics.logException(e);
		}
		return code;
	}

	/**
	 * Deletes the first legacy preferences file found and clears the settings preferences.
	 *
	 * @param context The context of the application
	 * @return True if a legacy preferences file was found
	 */
	public static Boolean deleteLegacyPrefs(Context context)
	{
		Boolean legacyPrefs = false;
		SettingsPrefs settingsPrefs = FollowingApplication.getSettingsPrefs();

		File oldPrefsFile = new File("/data/data/" + context
				.getPackageName() + "/shared_prefs/com.solmelio.following_profile_preferences.xml");
		File oldGameStateFile = new File(
				"/data/data/" + context.getPackageName() + "/shared_prefs/following_user_prefs.xml");

		// Because of the else-if, only one legacy file is deleted per call. If both exist, the
		// game-state file stays until the next call.
		if (oldPrefsFile.exists())
		{
			oldPrefsFile.delete();
			settingsPrefs.clearAll();
			legacyPrefs = true;
		}
		else if (oldGameStateFile.exists())
		{
			oldGameStateFile.delete();
			settingsPrefs.clearAll();
			legacyPrefs = true;
		}

		return legacyPrefs;
	}
}
