/* Stand-in for the LAN SDK's reply (see TPOpenSDK): mError 0 is success, mRval the device's code. */
package com.jaltatia.sdk.tpopensdk.openctx;

public class IPCReqData<T> {
    public int mError;
    public int mRval;
    public T mData;

    IPCReqData(int error, int rval, T data) {
        mError = error;
        mRval = rval;
        mData = data;
    }

    static void post(IPCReqListener listener, IPCReqData<?> data) {
        new Thread(() -> listener.callBack(data), "IPCReq").start();
    }
}
