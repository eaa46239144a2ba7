// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.PointF;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;

/** The tool, colour, size and place an item was made with; drawing is left to doDraw. */
public abstract class DoodleItemBase implements IDoodleItem {
    private final IDoodle doodle;
    private final PointF location = new PointF();
    private IDoodlePen pen;
    private IDoodleShape shape;
    private float size;
    private IDoodleColor color;

    protected DoodleItemBase(IDoodle doodle) {
        this.doodle = doodle;
        if (doodle != null) {
            pen = doodle.getPen();
            shape = doodle.getShape();
            size = doodle.getSize();
            color = doodle.getColor();
        }
    }

    @Override
    public IDoodle getDoodle() {
        return doodle;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public IDoodleShape getShape() {
        return shape;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
        onPropertyChanged(PROPERTY_SIZE);
    }

    @Override
    public IDoodleColor getColor() {
        return color;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
        onPropertyChanged(PROPERTY_COLOR);
    }

    @Override
    public PointF getLocation() {
        return location;
    }

    @Override
    public void setLocation(float x, float y) {
        location.set(x, y);
        onPropertyChanged(PROPERTY_LOCATION);
    }

    /** Called after each change of a property; the view is drawn again. */
    protected void onPropertyChanged(int property) {
        refresh();
    }

    public void refresh() {
        if (doodle != null) {
            doodle.refresh();
        }
    }

    /** Draws the item with the canvas moved to its location. */
    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(location.x, location.y);
        doDraw(canvas);
        canvas.restore();
    }

    protected abstract void doDraw(Canvas canvas);
}
