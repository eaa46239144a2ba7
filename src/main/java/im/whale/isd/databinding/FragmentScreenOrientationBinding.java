/*
 * Binds the fragment_screen_orientation layout: it finds six required child views by id and keeps
 * them, together with the root, in final fields. The inflate overloads create the tree and
 * delegate to bind, and bind can also be called directly on an existing tree. A missing child
 * aborts bind with an exception that names its id, so every field of a constructed instance is
 * non-null.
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

public final class FragmentScreenOrientationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLandscape;

  @NonNull
  public final ConstraintLayout clProt;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  /**
   * Private; bind calls it only after each of the six lookups has succeeded.
   */
  private FragmentScreenOrientationBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentScreenOrientationBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent is given and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenOrientationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false supplies layout params while leaving the attach
    // decision to the check below; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_screen_orientation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenOrientationBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks to the code after this block; id then identifies the view that was
    // missing, and the lookups run in field order, so the first missing one is reported.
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

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new FragmentScreenOrientationBinding((ConstraintLayout) rootView, clLandscape, clProt,
          imageView15, imageView16, textView20, textView21);
    }
    // Reached only on a failed lookup; converts id into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
