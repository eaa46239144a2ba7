// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle.core;

/** A picture being drawn on: the current tool, and the items drawn so far. */
public interface IDoodle {
    float getUnitSize();

    int getDoodleRotation();

    void setPen(IDoodlePen pen);

    IDoodlePen getPen();

    void setShape(IDoodleShape shape);

    IDoodleShape getShape();

    void setSize(float paintSize);

    float getSize();

    void setColor(IDoodleColor color);

    IDoodleColor getColor();

    void setZoomerScale(float scale);

    void enableZoomer(boolean enable);

    void setIsDrawableOutside(boolean isDrawableOutside);

    void setDoodleMinScale(float minScale);

    void setDoodleMaxScale(float maxScale);

    void addItem(IDoodleItem item);

    void removeItem(IDoodleItem item);

    /** Removes the last item drawn; false when there is none. */
    boolean undo();

    void clear();

    /** Draws again after a change. */
    void refresh();

    /** Draws the items onto a copy of the picture and hands it to the listener. */
    void save();
}
