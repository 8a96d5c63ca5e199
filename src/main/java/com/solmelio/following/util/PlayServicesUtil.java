/*
 * Handles a failed Play services connection for an activity by starting a resolution or showing an
 * error dialog.
 */
package com.solmelio.following.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;

public class PlayServicesUtil {

    /**
     * A single OK button with no listener, so tapping it just closes the dialog.
     */
    public static void showErrorDialog(Activity a, String errorString) {
        AlertDialog dialog = new AlertDialog.Builder(a)
                .setMessage(errorString).setNeutralButton(android.R.string.ok, null).create();
        dialog.show();
    }

    /**
     * Returns true only when a resolution activity was started, with request as its request code;
     * if sending it fails, the client connects again. Without a resolution, it shows the platform
     * error dialog for the code, or a plain dialog with errorString when there is none, and
     * returns false.
     */
    public static boolean handleConnectionResult(Activity a, GoogleApiClient mGoogleApiClient, ConnectionResult result, int request, String errorString) {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(a, request);
                return true;
            } catch (IntentSender.SendIntentException e) {
                mGoogleApiClient.connect();
            }
        } else {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), a, request);
            if (errorDialog != null) {
                errorDialog.show();
            } else {
                PlayServicesUtil.showErrorDialog(a, errorString);
            }
        }
        return false;
    }
}
