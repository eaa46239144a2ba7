// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItemListener;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * A selectable item with its own bounds, turned by its rotation and scaled by its scale about its
 * pivot. Subclasses measure themselves in resetBounds, relative to their location.
 */
public abstract class DoodleRotatableItemBase extends DoodleItemBase implements IDoodleSelectableItem {
    private final Rect bounds = new Rect();
    private final Paint selectionPaint = new Paint();
    private final List<IDoodleItemListener> listeners = new ArrayList<>();
    private final float itemRotation;
    private float pivotX;
    private float pivotY;
    private float scale = 1f;
    private boolean selected;

    public DoodleRotatableItemBase(IDoodle doodle, int itemRotate, float x, float y) {
        super(doodle);
        itemRotation = itemRotate;
        getLocation().set(x, y);
        selectionPaint.setStyle(Paint.Style.STROKE);
        selectionPaint.setColor(Color.WHITE);
    }

    /** The item's size within its location, before scaling. */
    protected abstract void resetBounds(Rect rect);

    /** Measures the item and scales the result. */
    protected void resetBoundsScaled(Rect rect) {
        resetBounds(rect);
        rect.set((int) (rect.left * scale), (int) (rect.top * scale), (int) (rect.right * scale), (int) (rect.bottom * scale));
    }

    public Rect getBounds() {
        return bounds;
    }

    public float getPivotX() {
        return pivotX;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        onPropertyChanged(PROPERTY_SIZE);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        refresh();
    }

    /**
     * In this stub the point is only shifted by the location and then tested against the scaled
     * bounds, so the item's rotation is ignored and a turned item is hit as if it were upright.
     * The Doodle library first turns the point back by the item's rotation about its pivot.
     */
    @Override
    public boolean contains(float x, float y) {
        return bounds.contains((int) (x - getLocation().x), (int) (y - getLocation().y));
    }

    @Override
    public void addItemListener(IDoodleItemListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeItemListener(IDoodleItemListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onPropertyChanged(int property) {
        resetBoundsScaled(bounds);
        for (IDoodleItemListener listener : new ArrayList<>(listeners)) {
            listener.onPropertyChanged(property);
        }
        super.onPropertyChanged(property);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.translate(getLocation().x, getLocation().y);
        canvas.rotate(itemRotation, pivotX - getLocation().x, pivotY - getLocation().y);
        if (selected) {
            selectionPaint.setStrokeWidth(Math.max(2f, getSize() / 10));
            canvas.drawRect(bounds, selectionPaint);
        }
        canvas.scale(scale, scale);
        doDraw(canvas);
        canvas.restore();
    }
}
