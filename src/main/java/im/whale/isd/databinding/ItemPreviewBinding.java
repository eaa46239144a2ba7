/*
 * Binds item_preview, a FrameLayout root holding one ImageView. The root is kept twice: the
 * private root field backs getRoot, and the public rootView field exposes the same object, both
 * taken from the view bind receives.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final FrameLayout rootView;

  private ItemPreviewBinding(@NonNull FrameLayout root, @NonNull ImageView ivPic,
      @NonNull FrameLayout rootView) {
    this.root = root;
    this.ivPic = ivPic;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      // A separate local name is needed because the parameter is already called rootView. The
      // value is the same view, cast once for the field and once for the root.
      FrameLayout rootView0 = (FrameLayout) rootView;

      return new ItemPreviewBinding((FrameLayout) rootView, ivPic, rootView0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
