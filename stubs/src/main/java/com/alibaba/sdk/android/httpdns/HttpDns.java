// Stand-in for Aliyun HTTPDNS (com.alibaba.sdk.android.httpdns), served only from Aliyun's own
// repository. Its DNS-over-HTTP server can't be reached, so names are resolved with the system
// resolver in the background and cached, and an address is handed out once it is known.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {
    private static HttpDnsService service;

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        if (service == null) {
            service = new HttpDnsService();
        }
        return service;
    }

    public static HttpDnsService getService(Context context, String accountId, String secretKey) {
        return getService(context, accountId);
    }
}
