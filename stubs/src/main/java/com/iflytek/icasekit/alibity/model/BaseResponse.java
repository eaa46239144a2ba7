package com.iflytek.icasekit.alibity.model;

/** Stand-in for the iFlytek ICaseKit SDK: a reply from the badge (command code, request id, error). */
public class BaseResponse {
    public int opt;
    public int optNum;
    public int errCode;
}
