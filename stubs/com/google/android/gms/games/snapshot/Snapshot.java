// Stand-in for Play Games' Snapshot: metadata plus contents.
package com.google.android.gms.games.snapshot;

/**
 * Play Games' Snapshot is an interface, not this final class.
 */
public final class Snapshot {
    private final SnapshotMetadata metadata;
    private final SnapshotContents contents;

    Snapshot(SnapshotMetadata metadata, byte[] bytes) {
        this.metadata = metadata;
        this.contents = new SnapshotContents(bytes);
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    public SnapshotContents getSnapshotContents() {
        return contents;
    }

    Snapshot copy() {
        return new Snapshot(metadata, contents.bytes);
    }
}
