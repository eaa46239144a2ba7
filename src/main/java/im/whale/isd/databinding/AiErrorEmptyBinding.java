/*
 * Binds the ai_error_empty layout, a ConstraintLayout root holding one image and two linear
 * layouts, to typed final fields. Both inflate methods end in bind, which checks the three
 * children in the order ivEmptyImg, llAi, llNotSet. It either builds the binding or throws, naming
 * the first absent id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class AiErrorEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmptyImg;

  @NonNull
  public final LinearLayout llAi;

  @NonNull
  public final LinearLayout llNotSet;

  private AiErrorEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmptyImg,
      @NonNull LinearLayout llAi, @NonNull LinearLayout llNotSet) {
    this.rootView = rootView;
    this.ivEmptyImg = ivEmptyImg;
    this.llAi = llAi;
    this.llNotSet = llNotSet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiErrorEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiErrorEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching, when asked for, is done by the addView call
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ai_error_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiErrorEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_empty_img;
      ImageView ivEmptyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyImg == null) {
        break missingId;
      }

      id = R.id.ll_ai;
      LinearLayout llAi = ViewBindings.findChildViewById(rootView, id);
      if (llAi == null) {
        break missingId;
      }

      id = R.id.ll_not_set;
      LinearLayout llNotSet = ViewBindings.findChildViewById(rootView, id);
      if (llNotSet == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new AiErrorEmptyBinding((ConstraintLayout) rootView, ivEmptyImg, llAi, llNotSet);
    }
    // id still holds the value from the failed lookup. For example, if ll_ai is missing, the
    // message names ll_ai and ll_not_set is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
