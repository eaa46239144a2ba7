// Stand-in for Aliyun HttpDNS (com.alibaba.sdk.android.httpdns), which no registry serves:
// resolves hosts with the system resolver on a worker thread and answers from its cache.
package com.alibaba.sdk.android.httpdns;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsService {
    private final Map<String, String> cache = new ConcurrentHashMap<>();
    private boolean cachedIPEnabled;

    public void setPreResolveHosts(ArrayList<String> hosts) {
        for (String host : hosts) {
            resolveLater(host);
        }
    }

    public void setExpiredIPEnabled(boolean enabled) {
    }

    public void setCachedIPEnabled(boolean enabled, boolean autoCleanCacheAfterLoad) {
        cachedIPEnabled = enabled;
    }

    public void setPreResolveAfterNetworkChanged(boolean enabled) {
    }

    /**
     * The cached IP of the host, or null while it is being resolved.
     */
    public String getIpByHostAsync(String host) {
        String ip = cache.get(host);
        if (ip == null || !cachedIPEnabled) {
            resolveLater(host);
        }
        return ip;
    }

    private void resolveLater(String host) {
        new Thread(() -> {
            try {
                cache.put(host, InetAddress.getByName(host).getHostAddress());
            } catch (Exception ignored) {
            }
        }, "httpdns-" + host).start();
    }
}
