// Stand-in for Tencent Push (TPNS, com.tencent.android.tpush), which the registry here doesn't serve
// (com.tencent.tpns:tpns is refused). The push service can't be reached, so nothing is registered:
// registration and tag calls report failure, and no push arrives.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
