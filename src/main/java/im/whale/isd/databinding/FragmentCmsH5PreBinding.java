/*
 * Binds the fragment_cms_h5_pre layout to two ConstraintLayout sections, two ImageViews and two
 * TextViews under a ConstraintLayout root. Both inflate overloads end in bind, which checks each
 * id in turn and builds the binding only when all six children exist. A missing child ends in a
 * NullPointerException naming its id. The two sections are both required, so code using this
 * binding can rely on clLandscape and clProt being present together.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentCmsH5PreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under cl_landscape. R.id constants are shared across the app's layouts, so
   * FragmentCmsImagePreBinding resolves the same constant in its own layout.
   */
  @NonNull
  public final ConstraintLayout clLandscape;

  @NonNull
  public final ConstraintLayout clProt;

  /**
   * imageView15 and imageView16 are required children here; a root lacking either fails in bind.
   */
  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  private FragmentCmsH5PreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLandscape, @NonNull ConstraintLayout clProt,
      @NonNull ImageView imageView15, @NonNull ImageView imageView16, @NonNull TextView textView20,
      @NonNull TextView textView21) {
    this.rootView = rootView;
    this.clLandscape = clLandscape;
    this.clProt = clProt;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.textView20 = textView20;
    this.textView21 = textView21;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCmsH5PreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCmsH5PreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater false returns this layout's root rather than the parent, which is the
    // view bind must search.
    View root = inflater.inflate(R.layout.fragment_cms_h5_pre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCmsH5PreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // On a failed lookup, id keeps the last id tried. For example, a root containing cl_landscape
    // but not cl_prot is reported with the name of cl_prot.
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

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // The last lookup. After it, every local is non-null, which the constructor relies on.
      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      // The cast makes the ConstraintLayout root a requirement; any other root type throws
      // ClassCastException here.
      return new FragmentCmsH5PreBinding((ConstraintLayout) rootView, clLandscape, clProt,
          imageView15, imageView16, textView20, textView21);
    }
    // The id becomes a package:type/entry name, so the failure names the missing view instead of
    // showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
