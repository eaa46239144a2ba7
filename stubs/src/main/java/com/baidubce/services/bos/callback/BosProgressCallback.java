// Stand-in for the Baidu Cloud BOS SDK (com.baidubce), which no registry here serves.
package com.baidubce.services.bos.callback;

/** Told how much of a request's body has been sent. */
public class BosProgressCallback<T> {
    public void onProgress(T request, long currentSize, long totalSize) {
    }
}
