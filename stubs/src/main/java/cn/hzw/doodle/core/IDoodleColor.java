// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle.core;

import android.graphics.Paint;

public interface IDoodleColor {
    /** Sets the paint up to draw the item in this colour. */
    void config(IDoodleItem item, Paint paint);

    IDoodleColor copy();
}
