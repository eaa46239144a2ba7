/*
 * Binds the fragment_cms_image_pre layout to two ConstraintLayout sections and two ImageViews
 * under a ConstraintLayout root. It uses the same child ids as FragmentCmsH5PreBinding minus the
 * two text views, and follows the same path: inflate delegates to bind, which checks each id in
 * order and constructs the binding only when all four are found.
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

public final class FragmentCmsImagePreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved with the app-wide R.id.cl_landscape constant, so this field and the one in
   * FragmentCmsH5PreBinding share an id while living in different layouts.
   */
  @NonNull
  public final ConstraintLayout clLandscape;

  @NonNull
  public final ConstraintLayout clProt;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  private FragmentCmsImagePreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLandscape, @NonNull ConstraintLayout clProt,
      @NonNull ImageView imageView15, @NonNull ImageView imageView16) {
    this.rootView = rootView;
    this.clLandscape = clLandscape;
    this.clProt = clProt;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmsImagePreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmsImagePreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so the result is this layout's root. Attachment is left to addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_cms_image_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmsImagePreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The first null lookup breaks out with id holding that id. If cl_landscape is missing,
    // nothing further is looked up, and that name is reported.
    missingId: {
      id = R.id.cl_landscape;
      ConstraintLayout clLandscape = ViewBindings.findChildViewById(rootView, id);
      if (clLandscape == null) {
        break missingId;
      }

      id = R.id.cl_prot;
      ConstraintLayout clProt = ViewBindings.findChildViewById(rootView, id);
      if (clProt == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      // Reached only after all four children were found. The cast requires a ConstraintLayout
      // root.
      return new FragmentCmsImagePreBinding((ConstraintLayout) rootView, clLandscape, clProt,
          imageView15, imageView16);
    }
    // Converts the failing id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
