// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import android.graphics.Color;

/** The settings a doodle screen starts with. */
public class DoodleParams {
    public String mImagePath;
    public boolean mIsFullScreen;
    public float mPaintUnitSize;
    public int mPaintColor = Color.RED;
    public boolean mSupportScaleItem = true;
    public boolean mOptimizeDrawing = true;
    public float mZoomerScale = 2.5f;
    public boolean mIsDrawableOutside;
    public float mMinScale = 0.25f;
    public float mMaxScale = 5f;
}
