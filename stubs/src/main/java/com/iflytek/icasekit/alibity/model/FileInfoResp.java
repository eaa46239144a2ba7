package com.iflytek.icasekit.alibity.model;

/** Stand-in for the iFlytek ICaseKit SDK: one recording's name and size in bytes. */
public class FileInfoResp extends BaseResponse {
    public String fileName;
    public long size;
}
