/*
 * Binds the activity_filter_dialog_empty layout, which declares no required child views, so the
 * binding holds only its ConstraintLayout root. Inflation goes through the shared inflate path and
 * ends in bind, which only checks and casts the root.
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

/**
 * 筛选界面
 */
public final class ActivityFilterDialogEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityFilterDialogEmptyBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilterDialogEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilterDialogEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filter_dialog_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilterDialogEmptyBinding bind(@NonNull View rootView) {
    // No child lookup runs here to reject a null root, and casting null succeeds in Java. Without
    // this explicit check, a null root would be stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the layout's root element is a ConstraintLayout.
    return new ActivityFilterDialogEmptyBinding((ConstraintLayout) rootView);
  }
}
