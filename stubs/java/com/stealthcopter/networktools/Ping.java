/*
 * Stand-in for com.stealthcopter.networktools.Ping of AndroidNetworkTools (not served). It
 * probes only the address it is given, with InetAddress.isReachable (an echo request, or a TCP
 * connection attempt to port 7 where the process may not send ICMP), and reports the real time
 * each probe took. No other network I/O.
 * Setting: the system property "networktools.ping.address" replaces the address the app names,
 * e.g. with 127.0.0.1 for runs that must stay on the machine.
 */
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Ping {
    private static final String ADDRESS_OVERRIDE_PROPERTY = "networktools.ping.address";

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);

        void onError(Exception e);
    }

    private String addressString;
    private InetAddress address;
    private int timeOutMillis = 1000;
    private int times = 1;

    private Ping() {
    }

    private static String effective(String given) {
        String o = System.getProperty(ADDRESS_OVERRIDE_PROPERTY);
        return o == null || o.isEmpty() ? given : o;
    }

    public static Ping onAddress(String address) {
        Ping ping = new Ping();
        ping.addressString = effective(address);
        return ping;
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        if (timeOutMillis < 0) {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int noTimes) {
        if (noTimes < 0) {
            throw new IllegalArgumentException("Times cannot be less than 0");
        }
        this.times = noTimes;
        return this;
    }

    private InetAddress resolve() throws UnknownHostException {
        if (address == null) {
            address = InetAddress.getByName(addressString);
        }
        return address;
    }

    private PingResult probe(InetAddress ia) {
        PingResult result = new PingResult(ia);
        long start = System.nanoTime();
        try {
            result.isReachable = ia.isReachable(timeOutMillis);
            result.timeTaken = (System.nanoTime() - start) / 1_000_000f;
            if (!result.isReachable) {
                result.error = "Timed Out";
            }
        } catch (Exception e) {
            result.timeTaken = (System.nanoTime() - start) / 1_000_000f;
            result.isReachable = false;
            result.error = "IOException: " + e.getMessage();
        }
        return result;
    }

    /** Probes on a background thread, reporting each result and then the summary. */
    public Ping doPing(final PingListener listener) {
        Thread thread = new Thread(() -> {
            InetAddress ia;
            try {
                ia = resolve();
            } catch (UnknownHostException e) {
                if (listener != null) {
                    listener.onError(e);
                }
                return;
            }
            long pings = 0;
            long lost = 0;
            float total = 0;
            float min = -1;
            float max = -1;
            int remaining = times;
            while (remaining > 0) {
                PingResult result = probe(ia);
                pings++;
                if (result.isReachable()) {
                    float t = result.getTimeTaken();
                    total += t;
                    if (min < 0 || t < min) {
                        min = t;
                    }
                    if (max < 0 || t > max) {
                        max = t;
                    }
                } else {
                    lost++;
                }
                if (listener != null) {
                    listener.onResult(result);
                }
                remaining--;
            }
            if (listener != null) {
                listener.onFinished(new PingStats(ia, pings, lost, total, Math.max(min, 0), Math.max(max, 0)));
            }
        }, "ping");
        thread.setDaemon(true);
        thread.start();
        return this;
    }
}
