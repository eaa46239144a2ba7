// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;

/** A line of text, its top-left corner at its location. */
public class DoodleText extends DoodleRotatableItemBase {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text;

    public DoodleText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        super(doodle, doodle != null ? -doodle.getDoodleRotation() : 0, x, y);
        this.text = text;
        setPen(DoodlePen.TEXT);
        setColor(color);
        setSize(size);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        onPropertyChanged(PROPERTY_SIZE);
    }

    @Override
    protected void resetBounds(Rect rect) {
        if (text == null) {
            return;
        }
        paint.setTextSize(getSize());
        rect.set(0, 0, (int) paint.measureText(text), (int) (paint.descent() - paint.ascent()));
    }

    @Override
    protected void doDraw(Canvas canvas) {
        paint.setTextSize(getSize());
        getColor().config(this, paint);
        canvas.drawText(text, 0, -paint.ascent(), paint);
    }
}
