// Stand-in for Aliyun HTTPDNS (com.alibaba.sdk.android.httpdns), served only from Aliyun's own
// repository. Its DNS-over-HTTP server can't be reached, so names are resolved with the system
// resolver in the background and cached, and an address is handed out once it is known.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDnsService {
    private final Map<String, String> cache = new ConcurrentHashMap<>();
    private final Map<String, Boolean> pending = new ConcurrentHashMap<>();
    private final ExecutorService resolver = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "httpdns");
        thread.setDaemon(true);
        return thread;
    });

    /** The known address of host, or null while it is being looked up (or can't be). */
    public String getIpByHostAsync(String host) {
        String ip = cache.get(host);
        if (ip == null) {
            resolve(host);
        }
        return ip;
    }

    /** Looks these hosts up ahead of use. */
    public void setPreResolveHosts(List<String> hosts) {
        for (String host : hosts) {
            resolve(host);
        }
    }

    private void resolve(String host) {
        if (pending.putIfAbsent(host, Boolean.TRUE) != null) {
            return;
        }
        resolver.execute(() -> {
            try {
                cache.put(host, InetAddress.getByName(host).getHostAddress());
            } catch (Exception e) {
                // Not known now; a later call tries again.
            } finally {
                pending.remove(host);
            }
        });
    }

    // Cache policies of the real service: addresses are kept for the whole run here.

    public void setExpiredIPEnabled(boolean enable) {
    }

    public void setCachedIPEnabled(boolean enable, boolean autoCleanCacheAfterLoad) {
    }

    public void setPreResolveAfterNetworkChanged(boolean enable) {
    }
}
