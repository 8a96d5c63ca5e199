// Stand-in for Play Games' LeaderboardScore: the player's best score on an in-memory board where
// the player is alone, hence rank 1.
package com.google.android.gms.games.leaderboard;

public final class LeaderboardScore {
    private final long raw;

    LeaderboardScore(long raw) {
        this.raw = raw;
    }

    public String getDisplayScore() {
        return Long.toString(raw);
    }

    public String getDisplayRank() {
        return "1";
    }
}
