/*
 * Binds the ai_error_no_data_empty layout, whose root is a ConstraintLayout holding one required
 * image view. inflate creates the view tree and hands it to bind, which looks up that image and
 * returns the binding, or throws when the image is absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class AiErrorNoDataEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgNoData;

  private AiErrorNoDataEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgNoData) {
    this.rootView = rootView;
    this.imgNoData = imgNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiErrorNoDataEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiErrorNoDataEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params, but the inflater does not attach the root to it. The
    // addView below does that, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.ai_error_no_data_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiErrorNoDataEmptyBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id this block can ever report is img_no_data.
    missingId: {
      id = R.id.img_no_data;
      ImageView imgNoData = ViewBindings.findChildViewById(rootView, id);
      if (imgNoData == null) {
        break missingId;
      }

      return new AiErrorNoDataEmptyBinding((ConstraintLayout) rootView, imgNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
