// Stand-in for Play services' ConnectionResult: an error code and whether a resolution exists;
// starting the resolution opens nothing, it only records the request code.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
    private final int errorCode;
    private final boolean resolution;
    /** The request code of the last startResolutionForResult, -1 if none. */
    public int resolutionRequestCode = -1;

    public ConnectionResult(int errorCode, boolean hasResolution) {
        this.errorCode = errorCode;
        this.resolution = hasResolution;
    }

    public boolean hasResolution() {
        return resolution;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (!resolution) throw new IntentSender.SendIntentException("no resolution");
        resolutionRequestCode = requestCode;
    }
}
