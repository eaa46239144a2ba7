package com.iflytek.icasekit.alibity.model;

/** Stand-in for the iFlytek ICaseKit SDK: a request to the badge (command code and request id). */
public class BaseRequest {
    public int opt;
    public int optNum;
}
