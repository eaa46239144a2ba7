package com.tellalor.framework.model;

/**
 * Result of a synchronous LLBaseApiService call: whether it succeeded, the HTTP code and the
 * parsed body.
 */
public class BaseApiRsp<T> {
    public int errorCode;
    public T data;
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
