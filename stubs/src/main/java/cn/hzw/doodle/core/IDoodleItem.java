// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle.core;

import android.graphics.Canvas;
import android.graphics.PointF;

/** Something drawn on the picture, in the picture's own pixels. */
public interface IDoodleItem {
    int PROPERTY_SIZE = 1;
    int PROPERTY_COLOR = 2;
    int PROPERTY_LOCATION = 3;

    IDoodle getDoodle();

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    IDoodleShape getShape();

    float getSize();

    void setSize(float size);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    PointF getLocation();

    void setLocation(float x, float y);

    void draw(Canvas canvas);
}
