// Stand-in for Play services' GooglePlayServicesUtil: there is no Play services app to repair, so
// no error dialog is offered (null) and the caller shows its own message.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public final class GooglePlayServicesUtil {
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}
