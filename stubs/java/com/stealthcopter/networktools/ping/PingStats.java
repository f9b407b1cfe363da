// Stand-in for networktools (com.stealthcopter.networktools): the totals of a run of pings.
package com.stealthcopter.networktools.ping;

public class PingStats {
    public final String address;
    public final long noPings, packetsLost;

    public PingStats(String address, long noPings, long packetsLost) {
        this.address = address;
        this.noPings = noPings;
        this.packetsLost = packetsLost;
    }
}
