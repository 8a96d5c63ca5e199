// Stand-in for Play Games' SnapshotMetadataChange: the metadata fields to change on commit (null
// keeps the old value).
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public final class SnapshotMetadataChange {
    Long progressValue;
    String description;
    Bitmap coverImage;

    public static final class Builder {
        private final SnapshotMetadataChange change = new SnapshotMetadataChange();

        public Builder setProgressValue(long value) {
            change.progressValue = value;
            return this;
        }

        public Builder setDescription(String description) {
            change.description = description;
            return this;
        }

        public Builder setCoverImage(Bitmap image) {
            change.coverImage = image;
            return this;
        }

        public SnapshotMetadataChange build() {
            return change;
        }
    }
}
