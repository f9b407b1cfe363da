// Stand-in for networktools (com.stealthcopter.networktools): checks on a background thread whether a host answers
// (InetAddress.isReachable with a timeout), reporting each try and the totals. It never reaches the address the app names:
// it checks the host of the system property cms.server, not its service port, so a server that is down still leaves the
// network there, and reports an error when the property is unset.
package com.stealthcopter.networktools;

import com.stealthcopter.networktools.ping.PingResult;
import com.stealthcopter.networktools.ping.PingStats;

import java.net.InetAddress;
import java.net.URI;

public class Ping {
    private int timeOutMillis = 1000, times = 1;

    public interface PingListener {
        void onResult(PingResult pingResult);

        void onFinished(PingStats pingStats);

        void onError(Exception e);
    }

    private Ping() {
    }

    public static Ping onAddress(String address) {
        return new Ping();
    }

    public Ping setTimeOutMillis(int timeOutMillis) {
        this.timeOutMillis = timeOutMillis;
        return this;
    }

    public Ping setTimes(int times) {
        this.times = times;
        return this;
    }

    public Ping doPing(PingListener listener) {
        new Thread(() -> {
            String server = System.getProperty("cms.server");
            if (server == null || server.isEmpty()) {
                listener.onError(new IllegalStateException("cms.server is not set"));
                return;
            }
            URI uri = URI.create(server);
            long lost = 0;
            for (int i = 0; i < times; i++) {
                PingResult result = new PingResult(uri.getHost());
                long start = System.nanoTime();
                try {
                    result.isReachable = InetAddress.getByName(uri.getHost()).isReachable(timeOutMillis);
                    result.timeTaken = (System.nanoTime() - start) / 1e6f;
                } catch (Exception e) {
                    // an unknown host: not reachable
                }
                if (!result.isReachable) lost++;
                listener.onResult(result);
            }
            listener.onFinished(new PingStats(uri.getHost(), times, lost));
        }).start();
        return this;
    }
}
