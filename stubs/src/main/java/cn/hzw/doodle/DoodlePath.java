// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodle;

/** A stroke from where a drag began to where it is: free hand, arrow, rectangle or circle. */
public class DoodlePath extends DoodleItemBase {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float startX;
    private final float startY;
    private float endX;
    private float endY;

    public DoodlePath(IDoodle doodle, float x, float y) {
        super(doodle);
        startX = endX = x;
        startY = endY = y;
        path.moveTo(x, y);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Carries the stroke on to x, y. */
    public void lineTo(float x, float y) {
        path.quadTo(endX, endY, (x + endX) / 2, (y + endY) / 2);
        endX = x;
        endY = y;
        refresh();
    }

    @Override
    protected void doDraw(Canvas canvas) {
        paint.setStrokeWidth(getSize());
        getColor().config(this, paint);
        if (getShape() == DoodleShape.ARROW) {
            canvas.drawLine(startX, startY, endX, endY, paint);
            double angle = Math.atan2(endY - startY, endX - startX);
            float head = getSize() * 4;
            for (double side : new double[] {Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
                canvas.drawLine(endX, endY, endX + (float) (head * Math.cos(angle + side)),
                        endY + (float) (head * Math.sin(angle + side)), paint);
            }
        } else if (getShape() == DoodleShape.HOLLOW_RECT) {
            canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY), paint);
        } else if (getShape() == DoodleShape.HOLLOW_CIRCLE) {
            canvas.drawCircle(startX, startY, (float) Math.hypot(endX - startX, endY - startY), paint);
        } else {
            canvas.drawPath(path, paint);
        }
    }
}
