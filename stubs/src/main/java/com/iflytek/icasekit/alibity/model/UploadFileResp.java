package com.iflytek.icasekit.alibity.model;

/** Stand-in for the iFlytek ICaseKit SDK: reply to uploadFile; its optNum tags the chunks that follow. */
public class UploadFileResp extends BaseResponse {
}
