package com.solmelio.following;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;
import com.solmelio.following.activities.HomeActivity;
import com.solmelio.following.activities.InGameActivity;
import com.solmelio.following.activities.MainActivity;
import com.solmelio.following.games.TwitterHelper;
import com.solmelio.following.util.BillingManager;

import org.robolectric.Robolectric;

import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: a clean host for each test, waiting on the app's background work, an SNTP responder. */
public final class TestHost {

    /** The host's part, and the stand-ins' and app's static state as on a fresh install. */
    public static void fresh() {
        StartApp.host();
        StartApp.twitter.refuseRequestTokens = false;
        StartApp.twitter.timelineLimit = Integer.MAX_VALUE;
        Games.Achievements.unlocked.clear();
        Games.Achievements.increments.clear();
        Leaderboards.best.clear();
        Snapshots.saved.clear();
        GoogleApiClient.nextFailure = null;
        BillingManager.adsPurchased = false;
        BillingManager.guessModePurchased = false;
        InGameActivity.sessionEnding = false;
    }

    /** Signs the player in at the stand-in server as LoginActivity does, and stores the token. */
    public static void storeAccessToken() throws Exception {
        Twitter twitter = new TwitterFactory(TwitterHelper.buildConfig().build()).getInstance();
        RequestToken requestToken = twitter.getOAuthRequestToken("oauth://com.solmelio.following");
        HttpURLConnection page = (HttpURLConnection) new URL(requestToken.getAuthenticationURL()).openConnection();
        page.setInstanceFollowRedirects(false);
        String verifier = Uri.parse(page.getHeaderField("Location")).getQueryParameter("oauth_verifier");
        TwitterHelper.storeAccessToken(twitter.getOAuthAccessToken(requestToken, verifier));
    }

    /** Signed in, then started from the launcher: the screen the sync opens (Home). */
    public static Activity home() throws Exception {
        storeAccessToken();
        return synced();
    }

    /** Started from the launcher, then the screen the sync opens (the start may have followed it already). */
    public static Activity synced() {
        Activity started = StartApp.launch();
        return started instanceof MainActivity ? next(started) : started;
    }

    /** Waits for the activity to close, then starts the screen it opened. */
    public static Activity next(Activity activity) {
        waitUntil(activity::isFinishing);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(StartApp.activityClass(intent), intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    /** Runs the main looper, and waits for background tasks, until the condition holds (30 s at most). */
    public static void waitUntil(BooleanSupplier condition) {
        long deadline = System.nanoTime() + 30_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > deadline) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Answers SNTP requests on address:123 with this machine's time plus offsetMillis, until the
     * returned socket is closed.
     */
    public static DatagramSocket sntpResponder(String address, long offsetMillis) throws Exception {
        DatagramSocket socket = new DatagramSocket(123, InetAddress.getByName(address));
        Thread thread = new Thread(() -> {
            byte[] buf = new byte[48];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket request = new DatagramPacket(buf, buf.length);
                    socket.receive(request);
                    System.arraycopy(buf, 40, buf, 24, 8);
                    long now = System.currentTimeMillis() + offsetMillis;
                    writeNtp(buf, 32, now);
                    writeNtp(buf, 40, now);
                    buf[0] = 0x24;
                    buf[1] = 1;
                    socket.send(new DatagramPacket(buf, buf.length, request.getSocketAddress()));
                } catch (Exception e) {
                    return;
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    private static void writeNtp(byte[] buf, int offset, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buf[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buf[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
