// Stand-in for the Matisse image and video picker (com.zhihu.matisse), which no registry here serves.
// Where a photo taken from the picker would be stored: public or app storage, through the given
// FileProvider authority.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
