package com.iflytek.icasekit.alibity.model;

/** Stand-in for the iFlytek ICaseKit SDK: reply to ctrlRecord with the recording's file name. */
public class RecordCtrlResp extends BaseResponse {
    public String fileName;
}
