/*
 * Stand-in for com.stealthcopter.networktools.ping.PingResult of AndroidNetworkTools: the
 * outcome of one probe of an address.
 */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingResult {
    public final InetAddress ia;
    public boolean isReachable;
    public String error;
    public float timeTaken;

    public PingResult(InetAddress ia) {
        this.ia = ia;
    }

    public boolean isReachable() {
        return isReachable;
    }

    /** Milliseconds the probe took. */
    public float getTimeTaken() {
        return timeTaken;
    }

    @Override
    public String toString() {
        return "PingResult{ia=" + ia + ", isReachable=" + isReachable + ", error='" + error + "', timeTaken=" + timeTaken + "}";
    }
}
