package com.iflytek.icasekit.alibity.model;

import java.util.List;

/** Stand-in for the iFlytek ICaseKit SDK: the recordings on the badge; isLast 1 ends the list. */
public class FileListResp extends BaseResponse {
    public int isLast;
    public List<FileInfo> list;

    public static class FileInfo {
        public String fileName;
        public long size;
    }
}
