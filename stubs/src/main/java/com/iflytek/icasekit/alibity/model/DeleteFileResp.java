package com.iflytek.icasekit.alibity.model;

/** Stand-in for the iFlytek ICaseKit SDK: reply that carries only the error code. */
public class DeleteFileResp extends BaseResponse {
}
