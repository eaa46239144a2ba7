package com.tellalor.framework.httpdns;

import java.net.InetAddress;
import java.util.List;

/**
 * Told of each host that OkHttpDns resolved through HttpDns.
 */
public interface HttpDnsListener {
    void onDnsResult(String host, String ip, List<InetAddress> addresses);
}
