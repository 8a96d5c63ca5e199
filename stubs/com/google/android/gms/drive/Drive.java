// Stand-in for Drive API constants handed to GoogleApiClient.Builder.
package com.google.android.gms.drive;

public final class Drive {
    public static final String API = "drive";
    public static final String SCOPE_APPFOLDER = "drive.appfolder";
}
