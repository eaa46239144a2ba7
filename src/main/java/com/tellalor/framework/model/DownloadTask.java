package com.tellalor.framework.model;

/**
 * State of one download of FileEngine; download_status is 0 while running, 1 when done and -1
 * when failed.
 */
public class DownloadTask {
    public int taskID;
    public String url;
    public String filePath;
    public String fileName;
    public Object[] extObject;
    public int download_status;
    public long totalSize;
    public long currentSize;
    public long lastSize;
    public long netSpeed;
    public boolean isAppend;
    public volatile boolean isCancel;
}
