package im.whale.isd.videoDevice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * The bottom sheet of the single-camera screen (the album under the player): the material
 * behaviour, found through from() on a view whose layout names this class, and locked against
 * dragging with setDraggable. The screen turns smooth animation off while it switches views;
 * material 1.4.0 settles every state change with its own animation, so the flag is only kept.
 */
public class LockBottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {

    private boolean hasSmoothAnimation = true;

    public LockBottomSheetBehaviour() {
    }

    public LockBottomSheetBehaviour(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static <V extends View> LockBottomSheetBehaviour<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof LockBottomSheetBehaviour)) {
            throw new IllegalArgumentException("The view is not associated with LockBottomSheetBehaviour");
        }
        return (LockBottomSheetBehaviour<V>) behavior;
    }

    public void setHasSmoothAnimation(boolean hasSmoothAnimation) {
        this.hasSmoothAnimation = hasSmoothAnimation;
    }
}
