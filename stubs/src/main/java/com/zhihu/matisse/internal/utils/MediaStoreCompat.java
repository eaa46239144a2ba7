// Stand-in for the Matisse image and video picker (com.zhihu.matisse), which no registry here serves.
// Holds the path of the photo last taken from the picker; no photo is taken here.
package com.zhihu.matisse.internal.utils;

public class MediaStoreCompat {
    private String currentPhotoPath;

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
