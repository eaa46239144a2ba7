// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import android.graphics.Paint;

import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;

/** A plain colour. */
public class DoodleColor implements IDoodleColor {
    private final int color;

    public DoodleColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        paint.setColor(color);
    }

    @Override
    public IDoodleColor copy() {
        return new DoodleColor(color);
    }
}
