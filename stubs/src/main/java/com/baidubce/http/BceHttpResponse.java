// Stand-in for the Baidu Cloud BOS SDK (com.baidubce), which no registry here serves.
package com.baidubce.http;

import okhttp3.Response;

/** The HTTP answer a request got. */
public class BceHttpResponse {
    private final Response httpResponse;

    public BceHttpResponse(Response httpResponse) {
        this.httpResponse = httpResponse;
    }

    public Response getHttpResponse() {
        return httpResponse;
    }
}
