// Stand-in for the in-app billing library's client. It answers unpaid: setup completes (handler
// a() on the main looper) but nothing is owned, no prices are known (d() gives null), and a
// purchase request is reported to the handler as cancelled by the user (code 1). Ownership is
// per account, shared by all clients. Only a test's call to deliverPurchaseForTest completes a
// purchase, on the newest client not yet disposed.
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class c {
    static final int USER_CANCELED = 1;
    private static final Set<String> owned = ConcurrentHashMap.newKeySet();
    private static final List<c> live = new ArrayList<>();

    private final e handler;
    private boolean setupDone;
    private boolean disposed;

    public c(Context context, String licenseKey, String merchantId, e handler) {
        this.handler = handler;
        live.add(this);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (disposed) return;
            setupDone = true;
            handler.a();
        });
    }

    /** Is in-app billing available on this device? */
    public static boolean a(Context context) {
        return true;
    }

    /** Refreshes the owned purchases; true when the client is ready. */
    public boolean e() {
        return setupDone && !disposed;
    }

    /** Is productId owned? */
    public boolean a(String productId) {
        return owned.contains(productId);
    }

    /** Consumes productId; true when it was owned. */
    public boolean c(String productId) {
        return owned.remove(productId);
    }

    /** The product's listing details; none are known. */
    public i d(String productId) {
        return null;
    }

    public boolean isSetupDone() {
        return setupDone && !disposed;
    }

    public void launchPurchase(Activity activity, String productId) {
        if (!disposed) handler.a(USER_CANCELED, null);
    }

    /** No purchase screen is ever started, so no result is this client's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
        disposed = true;
        live.remove(this);
    }

    /** Test hook: productId is bought, and the newest live client reports it to its handler. */
    public static void deliverPurchaseForTest(String productId) {
        owned.add(productId);
        if (!live.isEmpty()) live.get(live.size() - 1).handler.a(productId, new i(productId, null));
    }
}
