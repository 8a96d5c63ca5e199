// Stand-in for Play Games' leaderboards: the best submitted score per leaderboard id, in memory.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Leaderboards {
    public static final Map<String, Long> best = new ConcurrentHashMap<>();

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // The highest score is always kept, whereas a Play Games leaderboard can be set up so that
        // lower scores rank better.
        best.merge(leaderboardId, score, Math::max);
    }

    /** timeSpan and collection are not told apart: the board holds one player. */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(
            GoogleApiClient client, String leaderboardId, int timeSpan, int collection) {
        Long score = best.get(leaderboardId);
        return new PendingResult<>(new LoadPlayerScoreResult(score == null ? null : new LeaderboardScore(score)));
    }

    public static final class LoadPlayerScoreResult implements Result {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        @Override
        public Status getStatus() {
            return new Status(0);
        }

        public LeaderboardScore getScore() {
            return score;
        }
    }
}
