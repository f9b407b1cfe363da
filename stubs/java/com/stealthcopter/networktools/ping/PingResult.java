// Stand-in for networktools (com.stealthcopter.networktools): the outcome of one ping.
package com.stealthcopter.networktools.ping;

public class PingResult {
    public final String address;
    public boolean isReachable;
    public float timeTaken;

    public PingResult(String address) {
        this.address = address;
    }
}
