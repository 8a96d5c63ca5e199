/*
 * Builds a UUID string from device build properties and decodes base64 text to UTF-8. UserPrefs
 * passes deviceId() to its SecurePreferences constructor, so the value needs to stay the same
 * between runs.
 */
package com.solmelio.following.games;

import android.os.Build;
import android.util.Base64;

import com.crashlytics.android.Crashlytics;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class DeviceIdHelper {

    public static String deviceId() {
        // Appends one digit per build property, each being that string's length mod 10; e.g. a
        // BOARD of length 13 adds "3". This string's hashCode becomes the UUID's high 64 bits.
        String m_szDevIDShort = "35" +
                Build.BOARD.length() % 10 + Build.BRAND.length() % 10 + Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10;
        String serial = null;
        try {
            // Build.SERIAL is read by reflection; any exception falls to the catch branch, which
            // hashes the literal "serial" instead, so a failed lookup still yields a UUID.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            serial = "serial";
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        }
    }

    /**
     * Converts a base64 encoded string into a regular UTF-8 string.
     *
     * @param encoded base64 encoded text
     * @return the decoded text, or null if UTF-8 is not supported
     */
    public static String decodeBase64(String encoded) {
        String clearString = null;
        try {
            byte[] encodedByteArray = Base64.decode(encoded, Base64.DEFAULT);
            clearString = new String(encodedByteArray, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Crashlytics.logException(e);
        }

        return clearString;
    }

}
