package com.solmelio.following.games;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;

import java.util.Calendar;

/**
 * The game's clock: network time from the NTP host in the "following.ntp.host" setting when it
 * answers, the device clock when it doesn't.
 */
public class Clock {

    private static String askedHost;
    private static Long networkTime;
    private static long syncedAt;

    public static synchronized Calendar now() {
        // The host is asked once; its answer, or the lack of one, holds until the setting changes.
        String host = System.getProperty("following.ntp.host", "pool.ntp.org");
        if (!host.equals(askedHost)) {
            askedHost = host;
            NtpClient client = new NtpClient();
            networkTime = client.requestTime(host, 3000) ? client.getServerTime() : null;
            syncedAt = SystemClock.elapsedRealtime();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(networkTime == null ? System.currentTimeMillis()
                : networkTime + SystemClock.elapsedRealtime() - syncedAt);
        return calendar;
    }

    public static Calendar nowForPrefs() {
        return now();
    }

    public static Calendar currentCalendar() {
        return now();
    }

    public static Calendar currentTime() {
        return now();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
