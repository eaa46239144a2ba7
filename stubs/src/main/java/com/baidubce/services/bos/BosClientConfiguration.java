// Stand-in for the Baidu Cloud BOS SDK (com.baidubce), which no registry here serves.
package com.baidubce.services.bos;

import com.baidubce.auth.DefaultBceSessionCredentials;

/** Where the buckets are, how long to wait, and the credentials. */
public class BosClientConfiguration {
    String endpoint;
    int connectionTimeoutInMillis = 50_000;
    int socketTimeoutInMillis = 50_000;
    int maxConnections = 5;
    DefaultBceSessionCredentials credentials;

    public BosClientConfiguration withEndpoint(String endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public void setConnectionTimeoutInMillis(int millis) {
        connectionTimeoutInMillis = millis;
    }

    public void setSocketTimeoutInMillis(int millis) {
        socketTimeoutInMillis = millis;
    }

    public void setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
    }

    public void setCredentials(DefaultBceSessionCredentials credentials) {
        this.credentials = credentials;
    }
}
