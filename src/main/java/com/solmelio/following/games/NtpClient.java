package com.solmelio.following.games;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Minimal SNTP client that estimates the current time of an NTP server.
 */
public class NtpClient {

    /**
     * The estimated server time in Unix ms at the moment of the response.
     */
    private long serverTime;
    private long lastSyncRealtime;
    private long roundTripDelay;

    /**
     * Sends an SNTP request to the given host and processes the response.
     * The estimated server time at the moment of the response is stored.
     *
     * @param host    Address of the NTP-Server to use.
     * @param timeout Socket timeout in milliseconds.
     * @return True if the time was successfully retrieved.
     */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;

        try {
            socket = new DatagramSocket();
            // If no reply arrives within the timeout, receive throws and the method returns false.
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(host);
            byte[] msgBuf = new byte[48];
            DatagramPacket msg = new DatagramPacket(msgBuf, msgBuf.length, address, 123);

            msgBuf[0] = 0x1B; // LI, version, mode
            // The wall clock fills the packet. The round trip is timed with elapsedRealtime, so a
            // clock change mid-request has no effect on it.
            long requestTicks = System.currentTimeMillis();
            long requestTime = SystemClock.elapsedRealtime();
            writeTimestamp(msgBuf, 40, requestTicks);

            socket.send(msg);
            // The reply overwrites the request buffer in place.
            socket.receive(new DatagramPacket(msgBuf, msgBuf.length));
            long responseTime = SystemClock.elapsedRealtime();
            // The response moment on the wall-clock scale, derived from the monotonic delta.
            long responseTicks = requestTicks + (responseTime - requestTime);
            // Offsets 24, 32 and 40 hold the originate, receive and transmit timestamps.
            long originate = readNtpTime(msgBuf, 24);
            long receive = readNtpTime(msgBuf, 32);
            long transmit = readNtpTime(msgBuf, 40);

            // Offset ((T2-T1)+(T3-T4))/2 is added to T4. E.g. T1=1000, T2=1510, T3=1520, T4=1040
            // gives ((1510-1000)+(1520-1040))/2 = (510+480)/2 = 495, and 495+1040 = 1535.
            serverTime = ((receive - originate) + (transmit - responseTicks)) / 2 + responseTicks;
            lastSyncRealtime = responseTime;
            // The server's own hold time (T3-T2) is excluded from the delay.
            roundTripDelay = (lastSyncRealtime - requestTime) - (transmit - receive);
        } catch (Exception e) {
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }

        return true;
    }

    public long getServerTime() {
        return this.serverTime;
    }

    /**
     * Reads 4 bytes as an unsigned big-endian 32-bit value.
     */
    private long readTimestamp(byte[] msgBuf, int offset) {
        int b0 = msgBuf[offset];
        int b1 = msgBuf[offset + 1];
        int b2 = msgBuf[offset + 2];
        int b3 = msgBuf[offset + 3];

        // convert signed bytes to their unsigned values
        int i0 = ((b0 & 0x80) == 0x80 ? (b0 & 0x7F) + 0x80 : b0);
        int i1 = ((b1 & 0x80) == 0x80 ? (b1 & 0x7F) + 0x80 : b1);
        int i2 = ((b2 & 0x80) == 0x80 ? (b2 & 0x7F) + 0x80 : b2);
        int i3 = ((b3 & 0x80) == 0x80 ? (b3 & 0x7F) + 0x80 : b3);

        return ((long) i0 << 24) + ((long) i1 << 16) + ((long) i2 << 8) + (long) i3;
    }

    /**
     * 获取相对于UNIX时间"的时间（1970年1月1日）单位为毫秒
     */
    private long readNtpTime(byte[] msgBuf, int offset) {
        // The second word is a fraction of 2^32 per second; e.g. 0x80000000 adds 500 ms.
        return (readTimestamp(msgBuf, offset) - 2208988800l) * 1000l + readTimestamp(msgBuf, offset + 4) * 1000l / (1l << 32);
    }

    private void writeTimestamp(byte[] msgBuf, int offset, long ctpReference) {
        long seconds = ctpReference / 1000l; // 原始以秒为单位的时间

        // The leftover milliseconds, 0..999.
        long fraction = ctpReference - 1000l * seconds; // 由时间得到的毫秒浮点表示

        seconds += 2208988800l; // 相对于NTP纪元（1900年1月1日）

        msgBuf[offset++] = (byte) (seconds >> 24);
        msgBuf[offset++] = (byte) (seconds >> 16);
        msgBuf[offset++] = (byte) (seconds >> 8);
        msgBuf[offset++] = (byte) (seconds >> 0);

        // Scales ms to units of 1/2^32 s; e.g. 500 ms gives 0x80000000.
        long fractionBytes = 0x100000000L * fraction / 1000l;

        msgBuf[offset++] = (byte) (fractionBytes >> 24);
        msgBuf[offset++] = (byte) (fractionBytes >> 16);
        msgBuf[offset++] = (byte) (fractionBytes >> 8);
        msgBuf[offset] = (byte) (Math.random() * 255.0);
    }

}
