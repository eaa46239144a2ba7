// Stand-in for Huawei HMS Scan Kit (com.huawei.hms), which is served only from Huawei's own repository.
// One decoded code and its text.
package com.huawei.hms.ml.scan;

public class HmsScan {
    public static final int QRCODE_SCAN_TYPE = 1;

    public final int scanType;
    public final String originalValue;

    public HmsScan(int scanType, String originalValue) {
        this.scanType = scanType;
        this.originalValue = originalValue;
    }

    /** The text as shown to a person; for a QR code, the same as originalValue. */
    public String getShowResult() {
        return originalValue;
    }

    public String getOriginalValue() {
        return originalValue;
    }

    @Override
    public String toString() {
        return "HmsScan{scanType=" + scanType + ", originalValue=" + originalValue + "}";
    }
}
