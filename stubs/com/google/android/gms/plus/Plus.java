// Stand-in for Google+ API constants handed to GoogleApiClient.Builder.
package com.google.android.gms.plus;

public final class Plus {
    public static final String API = "plus";
    public static final String SCOPE_PLUS_LOGIN = "plus.login";
}
