// Stand-in for the Matisse image and video picker (com.zhihu.matisse), which no registry here serves.
// One image or video offered by the picker.
package com.zhihu.matisse.internal.entity;

public class Item {
    public final String mimeType;
    public final long duration;

    public Item(String mimeType, long duration) {
        this.mimeType = mimeType;
        this.duration = duration;
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
