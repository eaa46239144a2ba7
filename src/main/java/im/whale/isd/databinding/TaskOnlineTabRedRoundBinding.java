/*
 * Wraps the view inflated from `R.layout.task_online_tab_red_round`. No child views are looked up,
 * so the binding holds only its `ConstraintLayout` root.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class TaskOnlineTabRedRoundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private TaskOnlineTabRedRoundBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskOnlineTabRedRoundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskOnlineTabRedRoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // `parent` only supplies layout params. With `attachToParent` true and a null `parent`,
        // `addView` throws `NullPointerException`.
        View root = inflater.inflate(R.layout.task_online_tab_red_round, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks only that `rootView` is non-null, throwing `NullPointerException` with the message
     * `rootView`. A root of another class throws `ClassCastException` at the cast instead.
     */
    @NonNull
    public static TaskOnlineTabRedRoundBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new TaskOnlineTabRedRoundBinding((ConstraintLayout) rootView);
    }
}
