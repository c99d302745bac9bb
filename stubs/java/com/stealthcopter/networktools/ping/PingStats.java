/*
 * Stand-in for com.stealthcopter.networktools.ping.PingStats of AndroidNetworkTools: the summary
 * of a run of probes. Times are in milliseconds, over the probes that got an answer.
 */
package com.stealthcopter.networktools.ping;

import java.net.InetAddress;

public class PingStats {
    private final InetAddress ia;
    private final long noPings;
    private final long packetsLost;
    private final float averageTimeTaken;
    private final float minTimeTaken;
    private final float maxTimeTaken;

    public PingStats(InetAddress ia, long noPings, long packetsLost, float totalTimeTaken, float minTimeTaken, float maxTimeTaken) {
        this.ia = ia;
        this.noPings = noPings;
        this.packetsLost = packetsLost;
        long answered = noPings - packetsLost;
        this.averageTimeTaken = answered > 0 ? totalTimeTaken / answered : 0;
        this.minTimeTaken = minTimeTaken;
        this.maxTimeTaken = maxTimeTaken;
    }

    public float getAverageTimeTaken() {
        return averageTimeTaken;
    }

    @Override
    public String toString() {
        return "PingStats{ia=" + ia + ", noPings=" + noPings + ", packetsLost=" + packetsLost
                + ", averageTimeTaken=" + averageTimeTaken + ", minTimeTaken=" + minTimeTaken
                + ", maxTimeTaken=" + maxTimeTaken + "}";
    }
}
