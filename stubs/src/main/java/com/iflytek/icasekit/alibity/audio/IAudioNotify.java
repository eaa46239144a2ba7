package com.iflytek.icasekit.alibity.audio;

/** Stand-in for the iFlytek ICaseKit SDK: audio chunks from the badge. */
public interface IAudioNotify {
    void onRecordNotify(byte[] bytes, int length, int packNum, int packCount);

    void onFileNotify(int optNum, int packageTotal, int packageIndex, boolean isEnd, byte[] bytes, int length);

    void onRecordDecode(byte[] bytes, int length);

    void onFileDecode(byte[] bytes, int length);

    void onRecordDirectionalMic(byte[] bytes, int length);
}
