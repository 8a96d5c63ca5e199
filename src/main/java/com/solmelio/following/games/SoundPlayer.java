/*
 * Plays the correct or wrong answer sound when the sounds setting is on, keeping one static
 * MediaPlayer shared by every call.
 */
package com.solmelio.following.games;

import android.content.Context;
import android.media.MediaPlayer;

import com.solmelio.following.FollowingApplication;
import com.solmelio.following.R;

public class SoundPlayer {

    private static MediaPlayer player;

    public static void playSound(Context context, Boolean correct) {

        if (FollowingApplication.getSettingsPrefs().getSounds()) {
            // Releasing the previous player first stops an overlapping sound and frees that
            // player's resources before a new one is created.
            if (player != null) {
                player.release();
            }

            if (correct) {
                player = MediaPlayer.create(context, R.raw.correct);
            } else {
                player = MediaPlayer.create(context, R.raw.wrong);
            }

            player.start();
        }
    }


}
