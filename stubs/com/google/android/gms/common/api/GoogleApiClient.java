// Stand-in for Play services' GoogleApiClient: connect() reports onConnected to the callbacks on the
// main looper, or onConnectionFailed when a test has set nextFailure (used once, then cleared).
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    /** Test hook: the next connect() of any client fails with this result. */
    public static ConnectionResult nextFailure;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        /**
         * This stub never calls onConnectionSuspended, whereas Play services calls it when the
         * connection to its service is lost.
         */
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;
    private boolean connected;

    GoogleApiClient(Builder b) {
        callbacks = b.callbacks;
        failedListeners = b.failedListeners;
    }

    public void connect() {
        if (connected || pending != null) return;
        final ConnectionResult failure = nextFailure;
        nextFailure = null;
        pending = () -> {
            pending = null;
            if (failure != null) {
                for (OnConnectionFailedListener l : failedListeners) l.onConnectionFailed(failure);
            } else {
                connected = true;
                for (ConnectionCallbacks c : callbacks) c.onConnected(null);
            }
        };
        handler.post(pending);
    }

    public void disconnect() {
        if (pending != null) handler.removeCallbacks(pending);
        pending = null;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return pending != null;
    }

    public static final class Builder {
        final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks c) {
            callbacks.add(c);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener l) {
            failedListeners.add(l);
            return this;
        }

        /**
         * The api and scope arguments are ignored here, whereas Play services' builder records the
         * APIs and scopes and the client requests them when it connects.
         */
        public Builder addApi(String api) {
            return this;
        }

        public Builder addScope(String scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
