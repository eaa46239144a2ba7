/*
 * Inflates or wraps the list_item layout and keeps typed references to a FrameLayout root, three
 * ImageViews, a plain View and a TextView. Both inflate overloads end in bind. bind casts the root
 * first, then resolves five children by ID in order, and either returns the binding or throws an
 * exception that names the first missing ID.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, since bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final FrameLayout frameLayoutItem;

  @NonNull
  public final ImageView ivUserDefinedAdd;

  @NonNull
  public final ImageView ivUserDefinedLeft;

  @NonNull
  public final ImageView ivUserDefinedRight;

  /**
   * This field is typed as a plain View, so bind accepts any view type for line1 without a
   * narrower cast.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final TextView tvUserDefinedTitle;

  private ListItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayoutItem,
      @NonNull ImageView ivUserDefinedAdd, @NonNull ImageView ivUserDefinedLeft,
      @NonNull ImageView ivUserDefinedRight, @NonNull View line1,
      @NonNull TextView tvUserDefinedTitle) {
    this.rootView = rootView;
    this.frameLayoutItem = frameLayoutItem;
    this.ivUserDefinedAdd = ivUserDefinedAdd;
    this.ivUserDefinedLeft = ivUserDefinedLeft;
    this.ivUserDefinedRight = ivUserDefinedRight;
    this.line1 = line1;
    this.tvUserDefinedTitle = tvUserDefinedTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the result is the layout root itself. When attachToParent
    // is true, the separate addView call requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    missingId: {
      // Unlike the lookups below, this cast comes first. A root that is not a FrameLayout
      // therefore throws ClassCastException before any missing child is checked.
      FrameLayout frameLayoutItem = (FrameLayout) rootView;

      id = R.id.iv_user_defined_add;
      ImageView ivUserDefinedAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivUserDefinedAdd == null) {
        break missingId;
      }

      id = R.id.iv_user_defined_left;
      ImageView ivUserDefinedLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivUserDefinedLeft == null) {
        break missingId;
      }

      id = R.id.iv_user_defined_right;
      ImageView ivUserDefinedRight = ViewBindings.findChildViewById(rootView, id);
      if (ivUserDefinedRight == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.tv_user_defined_title;
      TextView tvUserDefinedTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserDefinedTitle == null) {
        break missingId;
      }

      return new ListItemBinding((FrameLayout) rootView, frameLayoutItem, ivUserDefinedAdd,
          ivUserDefinedLeft, ivUserDefinedRight, line1, tvUserDefinedTitle);
    }
    // id holds the ID of the lookup that failed. For example, if only tv_user_defined_title is
    // absent, the first four checks pass and the message names tv_user_defined_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
