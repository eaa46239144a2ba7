/*
 * Inflates or wraps the dialog_screen_shot_layout view tree and keeps thirteen references: the
 * root, two ConstraintLayout groups, four ImageViews, two TextViews and three plain Views. Both
 * inflate overloads pass the inflated root to bind. bind looks up each child id in order, and the
 * root itself is stored twice, as rootView and as clScreenRoot. The result is either a finished
 * binding or a NullPointerException naming the first absent id. All references are final and set
 * once by the private constructor.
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

/**
 * Only bind builds instances. Every field, including clScreenRoot, is non-null after construction.
 */
public final class DialogScreenShotLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clEdit;

  @NonNull
  public final ConstraintLayout clMatch;

  /**
   * This field is the same object as rootView, because bind assigns both from the root view passed
   * in, without a separate lookup.
   */
  @NonNull
  public final ConstraintLayout clScreenRoot;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ImageView ivMatch;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvMatch;

  @NonNull
  public final View viewBg;

  private DialogScreenShotLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clEdit, @NonNull ConstraintLayout clMatch,
      @NonNull ConstraintLayout clScreenRoot, @NonNull ImageView ivEdit, @NonNull ImageView ivImg,
      @NonNull ImageView ivMatch, @NonNull ImageView ivPlay, @NonNull View line1,
      @NonNull View line2, @NonNull TextView tvEdit, @NonNull TextView tvMatch,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.clEdit = clEdit;
    this.clMatch = clMatch;
    this.clScreenRoot = clScreenRoot;
    this.ivEdit = ivEdit;
    this.ivImg = ivImg;
    this.ivMatch = ivMatch;
    this.ivPlay = ivPlay;
    this.line1 = line1;
    this.line2 = line2;
    this.tvEdit = tvEdit;
    this.tvMatch = tvMatch;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenShotLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses a null parent without attaching, so the returned root has no
    // parent-derived LayoutParams until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenShotLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only, and attaching is done below. This way bind always
    // gets the layout root, which it casts to ConstraintLayout. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_screen_shot_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenShotLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run in order, so if cl_edit and tv_match are both absent, cl_edit is the id
      // reported.
      id = R.id.cl_edit;
      ConstraintLayout clEdit = ViewBindings.findChildViewById(rootView, id);
      if (clEdit == null) {
        break missingId;
      }

      id = R.id.cl_match;
      ConstraintLayout clMatch = ViewBindings.findChildViewById(rootView, id);
      if (clMatch == null) {
        break missingId;
      }

      // The root is not searched for by id, because the lookups above and below all target
      // descendants. It is cast and reused directly. This cast runs before iv_edit is checked, so
      // a non-ConstraintLayout root fails here with ClassCastException, even when later children
      // are missing too.
      ConstraintLayout clScreenRoot = (ConstraintLayout) rootView;

      id = R.id.iv_edit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.iv_match;
      ImageView ivMatch = ViewBindings.findChildViewById(rootView, id);
      if (ivMatch == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      // The fields line1 and line2 map to the ids line_1 and line_2. Renaming either id in the
      // layout makes this lookup fail.
      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line_2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_match;
      TextView tvMatch = ViewBindings.findChildViewById(rootView, id);
      if (tvMatch == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as clScreenRoot, so getRoot() and
      // clScreenRoot return the same view.
      return new DialogScreenShotLayoutBinding((ConstraintLayout) rootView, clEdit, clMatch,
          clScreenRoot, ivEdit, ivImg, ivMatch, ivPlay, line1, line2, tvEdit, tvMatch, viewBg);
    }
    // Every break follows an assignment to id, so id names the lookup that returned null.
    // getResourceName expands it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
