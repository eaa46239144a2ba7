/*
 * Wraps the root LinearLayout of the item_task_center_navigation layout so callers can inflate or
 * bind it and get it back as a typed root. No child views are looked up, so binding only rejects a
 * null view and casts it to LinearLayout.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class ItemTaskCenterNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemTaskCenterNavigationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCenterNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCenterNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the view afterwards, so a non-null parent still supplies layout
    // params. The parent must not be null when attachToParent is true, because addView is then
    // called on it.
    View root = inflater.inflate(R.layout.item_task_center_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCenterNavigationBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because this bind makes no child lookups that would
    // otherwise touch the view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTaskCenterNavigationBinding((LinearLayout) rootView);
  }
}
