// Stand-in for Huawei HMS Scan Kit (com.huawei.hms), which is served only from Huawei's own repository.
package com.huawei.hms.hmsscankit;

import com.huawei.hms.ml.scan.HmsScan;

/** Told of the codes the camera view has read. */
public interface OnResultCallback {
    void onResult(HmsScan[] result);
}
