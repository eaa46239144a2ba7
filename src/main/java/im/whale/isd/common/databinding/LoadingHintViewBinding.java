/*
 * Binds loading_hint_view, exposing only its LinearLayout root, since no child views are
 * referenced. inflate builds the root without attaching it and adds it to the parent only on
 * request.
 */
package im.whale.isd.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.common.R;

public final class LoadingHintViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LoadingHintViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingHintViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingHintViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.loading_hint_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingHintViewBinding bind(@NonNull View rootView) {
    // This null check is the only validation, as there are no children to find.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails unless the root is a LinearLayout.
    return new LoadingHintViewBinding((LinearLayout) rootView);
  }
}
