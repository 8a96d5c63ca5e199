/*
 * The game modes; NONE makes unlockAchievements skip its level achievements.
 */
package com.solmelio.following.games;

public enum GameMode
{
	DISCOVER,
	GUESS,
	NONE
}
