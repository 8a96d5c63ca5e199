// Stand-in for Play Games' entry point: achievements, leaderboards and snapshots kept in memory
// (static maps a test can read back).
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Games {
    public static final String API = "games";
    public static final String SCOPE_GAMES = "games";
    public static final com.google.android.gms.games.leaderboard.Leaderboards Leaderboards =
            new com.google.android.gms.games.leaderboard.Leaderboards();
    public static final com.google.android.gms.games.snapshot.Snapshots Snapshots =
            new com.google.android.gms.games.snapshot.Snapshots();

    public static final class Achievements {
        public static final Set<String> unlocked = ConcurrentHashMap.newKeySet();
        public static final Map<String, Integer> increments = new ConcurrentHashMap<>();

        /**
         * The unlock is only recorded in the in-memory set, unlike Play Games, which sends it to
         * its server for the signed-in player.
         */
        public static void unlock(GoogleApiClient client, String id) {
            unlocked.add(id);
        }

        public static void increment(GoogleApiClient client, String id, int steps) {
            increments.merge(id, steps, Integer::sum);
        }
    }
}
