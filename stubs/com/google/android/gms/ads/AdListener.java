// Stand-in for the Mobile Ads listener base: the app overrides what it needs.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
