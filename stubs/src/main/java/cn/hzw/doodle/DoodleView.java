// Stand-in for the Doodle drawing library (cn.hzw.doodle), which no registry here serves.
package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleShape;
import cn.hzw.doodle.core.IDoodleTouchDetector;

/**
 * Shows the picture fitted and centred in the view with the items drawn on it, and lets its touch
 * detector draw. Items are kept in the picture's own pixels; the magnifier and pinch zoom of the
 * library are not here, so their settings change nothing.
 */
public class DoodleView extends FrameLayout implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<IDoodleItem> items = new ArrayList<>();
    private IDoodlePen pen = DoodlePen.BRUSH;
    private IDoodleShape shape = DoodleShape.HAND_WRITE;
    private IDoodleColor color = new DoodleColor(Color.RED);
    private float size;
    private boolean editMode;
    private boolean ready;
    private float centreScale = 1f;
    private float translateX;
    private float translateY;
    private IDoodleTouchDetector touchDetector;

    public DoodleView(Context context, Bitmap bitmap, boolean optimizeDrawing, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        setWillNotDraw(false);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /** Picture pixels per view pixel. */
    @Override
    public float getUnitSize() {
        return 1 / centreScale;
    }

    /** The x of the picture under view x. */
    public float toX(float touchX) {
        return (touchX - translateX) / centreScale;
    }

    public float toY(float touchY) {
        return (touchY - translateY) / centreScale;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (bitmap == null || w == 0 || h == 0) {
            return;
        }
        centreScale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        translateX = (w - bitmap.getWidth() * centreScale) / 2;
        translateY = (h - bitmap.getHeight() * centreScale) / 2;
        if (!ready) {
            ready = true;
            if (size == 0) {
                size = 6 * getUnitSize();
            }
            if (listener != null) {
                listener.onReady(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(translateX, translateY);
        canvas.scale(centreScale, centreScale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (IDoodleItem item : items) {
            item.draw(canvas);
        }
        canvas.restore();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchDetector != null && touchDetector.onTouchEvent(event);
    }

    public void setDefaultTouchDetector(IDoodleTouchDetector detector) {
        touchDetector = detector;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** In edit mode touches select and move items instead of drawing. */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        refresh();
    }

    /**
     * The rotation is fixed at 0 in this stub, unlike the library's view, whose picture can be
     * turned and which reports the current turn here, so a DoodleText built on this view is never
     * counter-rotated.
     */
    @Override
    public int getDoodleRotation() {
        return 0;
    }

    @Override
    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    @Override
    public IDoodlePen getPen() {
        return pen;
    }

    @Override
    public void setShape(IDoodleShape shape) {
        this.shape = shape;
    }

    @Override
    public IDoodleShape getShape() {
        return shape;
    }

    @Override
    public void setSize(float paintSize) {
        size = paintSize;
    }

    @Override
    public float getSize() {
        return size;
    }

    @Override
    public void setColor(IDoodleColor color) {
        this.color = color;
    }

    @Override
    public IDoodleColor getColor() {
        return color;
    }

    @Override
    public void setZoomerScale(float scale) {
    }

    @Override
    public void enableZoomer(boolean enable) {
    }

    @Override
    public void setIsDrawableOutside(boolean isDrawableOutside) {
    }

    @Override
    public void setDoodleMinScale(float minScale) {
    }

    @Override
    public void setDoodleMaxScale(float maxScale) {
    }

    @Override
    public void addItem(IDoodleItem item) {
        if (item != null && !items.contains(item)) {
            items.add(item);
            refresh();
        }
    }

    @Override
    public void removeItem(IDoodleItem item) {
        if (items.remove(item)) {
            refresh();
        }
    }

    public List<IDoodleItem> getAllItem() {
        return new ArrayList<>(items);
    }

    @Override
    public boolean undo() {
        if (items.isEmpty()) {
            return false;
        }
        items.remove(items.size() - 1);
        refresh();
        return true;
    }

    @Override
    public void clear() {
        items.clear();
        refresh();
    }

    @Override
    public void refresh() {
        invalidate();
    }

    @Override
    public void save() {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (IDoodleItem item : items) {
            if (item instanceof DoodleRotatableItemBase && ((DoodleRotatableItemBase) item).isSelected()) {
                ((DoodleRotatableItemBase) item).setSelected(false);
            }
            item.draw(canvas);
        }
        if (listener != null) {
            listener.onSaved(this, result, this::refresh);
        }
    }
}
