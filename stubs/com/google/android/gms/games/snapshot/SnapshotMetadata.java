// Stand-in for Play Games' SnapshotMetadata: name, progress value, description and cover image.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

/**
 * Play Games' SnapshotMetadata is an interface; this stub is a final class that holds its values
 * directly.
 */
public final class SnapshotMetadata {
    private final String uniqueName;
    private final long progressValue;
    private final String description;
    private final Bitmap coverImage;

    SnapshotMetadata(String uniqueName, long progressValue, String description, Bitmap coverImage) {
        this.uniqueName = uniqueName;
        this.progressValue = progressValue;
        this.description = description;
        this.coverImage = coverImage;
    }

    public String getUniqueName() {
        return uniqueName;
    }

    public long getProgressValue() {
        return progressValue;
    }

    public String getDescription() {
        return description;
    }

    public Bitmap getCoverImage() {
        return coverImage;
    }

    SnapshotMetadata apply(SnapshotMetadataChange c) {
        return new SnapshotMetadata(uniqueName,
                c.progressValue != null ? c.progressValue : progressValue,
                c.description != null ? c.description : description,
                c.coverImage != null ? c.coverImage : coverImage);
    }
}
