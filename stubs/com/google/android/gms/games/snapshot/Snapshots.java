// Stand-in for Play Games' saved games: snapshots by name in memory. open() hands out a working
// copy, commitAndClose() stores it; a test may put a conflicting pair for a name (putConflict),
// which open() reports until resolveConflict() keeps one of the two.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Snapshots {
    /** Committed snapshots by name. */
    public static final Map<String, Snapshot> saved = new ConcurrentHashMap<>();
    private static final Map<String, Snapshot[]> conflicts = new ConcurrentHashMap<>();

    /** Test hook: the next opens of name see a conflict between these two versions. */
    public static void putConflict(String name, byte[] data, long progress, byte[] otherData, long otherProgress) {
        conflicts.put(name, new Snapshot[] {
                new Snapshot(new SnapshotMetadata(name, progress, null, null), data),
                new Snapshot(new SnapshotMetadata(name, otherProgress, null, null), otherData)});
    }

    public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String name, boolean createIfMissing) {
        Snapshot[] pair = conflicts.get(name);
        if (pair != null) {
            return result(GamesStatusCodes.STATUS_SNAPSHOT_CONFLICT, pair[0].copy(), pair[1].copy(), name);
        }
        Snapshot s = saved.get(name);
        if (s != null) return result(GamesStatusCodes.STATUS_OK, s.copy(), null, null);
        if (!createIfMissing) return result(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, null, null, null);
        return result(GamesStatusCodes.STATUS_OK, new Snapshot(new SnapshotMetadata(name, -1, null, null), new byte[0]), null, null);
    }

    /**
     * Here the result is always success and the chosen snapshot is stored at once, whereas in Play
     * Games the result of resolving a conflict may itself report a further conflict to resolve.
     */
    public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
        conflicts.remove(conflictId);
        saved.put(snapshot.getMetadata().getUniqueName(), snapshot.copy());
        return result(GamesStatusCodes.STATUS_OK, snapshot.copy(), null, null);
    }

    public PendingResult<Status> commitAndClose(GoogleApiClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        SnapshotMetadata m = snapshot.getMetadata().apply(change);
        saved.put(m.getUniqueName(), new Snapshot(m, snapshot.getSnapshotContents().bytes));
        return new PendingResult<>(new Status(GamesStatusCodes.STATUS_OK));
    }

    public PendingResult<Status> delete(GoogleApiClient client, SnapshotMetadata metadata) {
        boolean found = saved.remove(metadata.getUniqueName()) != null;
        return new PendingResult<>(new Status(found ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND));
    }

    private static PendingResult<OpenSnapshotResult> result(int code, Snapshot s, Snapshot conflicting, String conflictId) {
        return new PendingResult<>(new OpenSnapshotResult(new Status(code), s, conflicting, conflictId));
    }

    public static final class OpenSnapshotResult implements Result {
        private final Status status;
        private final Snapshot snapshot;
        private final Snapshot conflicting;
        private final String conflictId;

        OpenSnapshotResult(Status status, Snapshot snapshot, Snapshot conflicting, String conflictId) {
            this.status = status;
            this.snapshot = snapshot;
            this.conflicting = conflicting;
            this.conflictId = conflictId;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflicting;
        }

        public String getConflictId() {
            return conflictId;
        }
    }
}
