// Stand-in for the Baidu Cloud BOS SDK (com.baidubce), which no registry here serves.
package com.baidubce.services.bos.model;

import com.baidubce.http.BceHttpResponse;

public class PutObjectResponse {
    private final BceHttpResponse httpResponse;

    public PutObjectResponse(BceHttpResponse httpResponse) {
        this.httpResponse = httpResponse;
    }

    public BceHttpResponse getHttpResponse() {
        return httpResponse;
    }
}
