// Stand-in for the Baidu Cloud BOS SDK (com.baidubce), which no registry here serves.
package com.baidubce;

/** The server refused the request. */
public class BceServiceException extends BceClientException {
    private final String errorCode;
    private final int statusCode;

    public BceServiceException(int statusCode, String errorCode, String message) {
        super(message, null);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** Client for 4xx answers, Service for the rest. */
    public String getErrorType() {
        return statusCode >= 400 && statusCode < 500 ? "Client" : "Service";
    }
}
