// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import android.view.MotionEvent;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleSelectableItem;

/**
 * What touches do on a DoodleView. With the brush, a drag draws a stroke in the current shape. In
 * edit mode, or with the text pen, a tap selects the selectable item under it (or clears the
 * selection) and a drag moves the selected item; a tap on nothing with the text pen asks for a new
 * item there.
 */
public class DoodleOnTouchGestureListener {
    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    private final DoodleView doodle;
    private final ISelectionListener selectionListener;
    private IDoodleSelectableItem selectedItem;
    private DoodlePath currentPath;
    private float lastX;
    private float lastY;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        this.doodle = doodle;
        selectionListener = listener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = selectedItem;
        selectedItem = item;
        if (old != null && old != item) {
            old.setSelected(false);
            if (selectionListener != null) {
                selectionListener.onSelectedItem(doodle, old, false);
            }
        }
        if (item != null && item != old) {
            item.setSelected(true);
            if (selectionListener != null) {
                selectionListener.onSelectedItem(doodle, item, true);
            }
        }
    }

    /** Pinch scaling of items isn't supported here. */
    public void setSupportScaleItem(boolean supportScaleItem) {
    }

    private boolean selecting() {
        return doodle.isEditMode() || doodle.getPen() == DoodlePen.TEXT;
    }

    public void onDown(MotionEvent e) {
        lastX = doodle.toX(e.getX());
        lastY = doodle.toY(e.getY());
    }

    public void onScroll(MotionEvent e) {
        float x = doodle.toX(e.getX());
        float y = doodle.toY(e.getY());
        if (selecting()) {
            if (selectedItem != null) {
                selectedItem.setLocation(selectedItem.getLocation().x + x - lastX, selectedItem.getLocation().y + y - lastY);
            }
        } else if (currentPath == null) {
            currentPath = new DoodlePath(doodle, lastX, lastY);
            currentPath.setColor(doodle.getColor().copy());
            doodle.addItem(currentPath);
            currentPath.lineTo(x, y);
        } else {
            currentPath.lineTo(x, y);
        }
        lastX = x;
        lastY = y;
    }

    public void onUp(MotionEvent e) {
        currentPath = null;
    }

    public void onSingleTapUp(MotionEvent e) {
        if (!selecting()) {
            return;
        }
        float x = doodle.toX(e.getX());
        float y = doodle.toY(e.getY());
        IDoodleSelectableItem hit = null;
        for (IDoodleItem item : doodle.getAllItem()) {
            if (item instanceof IDoodleSelectableItem && ((IDoodleSelectableItem) item).contains(x, y)) {
                hit = (IDoodleSelectableItem) item;
            }
        }
        if (hit != null) {
            setSelectedItem(hit);
        } else if (selectedItem != null) {
            setSelectedItem(null);
        } else if (doodle.getPen() == DoodlePen.TEXT && selectionListener != null) {
            selectionListener.onCreateSelectableItem(doodle, x, y);
        }
    }
}
