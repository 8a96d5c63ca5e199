// Stand-in for Play Games' SnapshotContents: the saved bytes of a snapshot.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public final class SnapshotContents {
    byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public byte[] readFully() throws IOException {
        return bytes.clone();
    }

    public boolean writeBytes(byte[] content) {
        bytes = content.clone();
        return true;
    }
}
