/*
 * Binds the speed popup layout: a ConstraintLayout root, exposed a second time as rootLayout,
 * containing a RecyclerView named list. inflate produces the root without attaching it, adds it to
 * the parent only on request, and passes it to bind, which resolves the list or throws naming its
 * ID.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.videoDevice.R;

public final class PopupSpeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout rootLayout;

  private PopupSpeedBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView list,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.list = list;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns this popup's root; attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.popup_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is the one child looked up by ID; a missing list sends control to the error with
      // its resource name.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // This cast runs only after the list is found, and the result fills both rootView and
      // rootLayout with the same object.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      return new PopupSpeedBinding((ConstraintLayout) rootView, list, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
