/*
 * Provides random helpers and score statistics for the games. Correct-answer counts come from the
 * shared UserPrefs. sqrtScore turns one mode's count into a square root rounded to two decimals,
 * and levelTitle maps that score onto string resources by descending thresholds.
 */
package com.solmelio.following.games;

import android.content.Context;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;

import java.util.Random;

public class StatsUtils {

    /**
     * Returns 0 to count-1; count must be positive or Random.nextInt throws
     * IllegalArgumentException.
     */
    public static Integer randomUpTo(Integer count) {
        Random r = new Random();
        return r.nextInt(count);
    }

    /**
     * True for about chance percent of calls: nextInt(100) yields 0-99, so a chance of 30 passes
     * for 30 of the 100 values. A chance of 0 or less never passes, and 100 or more always does.
     */
    public static Boolean randomChance(Integer chance) {
        Random r = new Random();

        int bound = 100;

        return r.nextInt(bound) < chance;
    }

    public static Integer percentage(Integer value, Integer total) {
        // Rounds to the nearest whole percent, and a zero total returns 0 instead of dividing.
        // E.g. 2 of 3 gives 66.67, which rounds to 67.
        return total == 0 ? 0 : Math.round((100f * value) / total);
    }

    public static Integer totalCorrect() {

        UserPrefs up = FollowingApplication.getUserPrefs();

        Integer discovered = up.getStatsDiscoverCorrect();
        Integer guessed = up.getStatsGuessCorrect();

        return discovered + guessed;
    }

    // square root of the correct answers, rounded to two decimals
    public static double sqrtScore(GameMode gameMode) {

        UserPrefs up = FollowingApplication.getUserPrefs();

        Integer correctQuestionCount = 0;

        // A mode matching neither case leaves the count at 0, so the score is 0.
        switch (gameMode) {
            case DISCOVER:
                correctQuestionCount = up.getStatsDiscoverCorrect();
                break;
            case GUESS:
                correctQuestionCount = up.getStatsGuessCorrect();
                break;
        }

        Double squareRoot = Math.sqrt(correctQuestionCount);
        // E.g. 50 correct gives sqrt 7.0710…; times 100 that is 707.1, which rounds to 707, giving
        // 7.07.
        return Math.round(squareRoot * 100.0) / 100.0;
    }

    public static String levelTitle(Context context, GameMode gameMode) {

        // This default title remains only for scores below 1, which means zero correct answers.
        String levelTitle = context.getResources().getString(R.string.level_action_junkie);

        // Thresholds are tested from highest to lowest, so the first match wins. Since the score
        // is a square root, 20 needs 400 correct answers and 4 needs 16. sqrtScore reads the prefs
        // again for each comparison.
        if (sqrtScore(gameMode) >= 20) {
            levelTitle = context.getResources().getString(R.string.level_internet_celebrity);
        } else if (sqrtScore(gameMode) >= 18) {
            levelTitle = context.getResources().getString(R.string.level_cult_leader);
        } else if (sqrtScore(gameMode) >= 16) {
            levelTitle = context.getResources().getString(R.string.level_absolute_unit);
        } else if (sqrtScore(gameMode) >= 12) {
            levelTitle = context.getResources().getString(R.string.level_alpha_male);
        } else if (sqrtScore(gameMode) >= 8) {
            levelTitle = context.getResources().getString(R.string.level_low_iq);
        } else if (sqrtScore(gameMode) >= 4) {
            levelTitle = context.getResources().getString(R.string.level_danger_noodle);
        } else if (sqrtScore(gameMode) >= 1) {
            levelTitle = context.getResources().getString(R.string.level_lurker);
        }

        return levelTitle;
    }

}
