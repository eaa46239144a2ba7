/*
 * Wraps the signature_view_title_bar layout: inflate creates the tree and bind resolves nine child
 * views under the ConstraintLayout root. barRootView is not looked up; it is the root itself, so
 * the root is exposed both through getRoot and as a public field. bind is public and can also wrap
 * a view inflated elsewhere. It throws before construction if any child is absent, so a built
 * instance never carries a missing view.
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

public final class SignatureViewTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout barRootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView ivImageConfirm;

  @NonNull
  public final TextView ivImageRemove;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final TextView taskLeft;

  @NonNull
  public final TextView taskRight;

  @NonNull
  public final TextView tvCenter;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLeftSub;

  private SignatureViewTitleBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout barRootView, @NonNull ImageView ivBack,
      @NonNull TextView ivImageConfirm, @NonNull TextView ivImageRemove, @NonNull ImageView ivLeft,
      @NonNull TextView taskLeft, @NonNull TextView taskRight, @NonNull TextView tvCenter,
      @NonNull TextView tvLeft, @NonNull TextView tvLeftSub) {
    this.rootView = rootView;
    this.barRootView = barRootView;
    this.ivBack = ivBack;
    this.ivImageConfirm = ivImageConfirm;
    this.ivImageRemove = ivImageRemove;
    this.ivLeft = ivLeft;
    this.taskLeft = taskLeft;
    this.taskRight = taskRight;
    this.tvCenter = tvCenter;
    this.tvLeft = tvLeft;
    this.tvLeftSub = tvLeftSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureViewTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureViewTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params, and addView below does the attaching, so
    // bind receives the inflated root itself. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.signature_view_title_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureViewTitleBarBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each id is stored before its search, so a break leaves id on the first absent view in the
    // sequence below, from ivBack through tvLeftSub.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child exists.
      ConstraintLayout barRootView = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_image_confirm;
      TextView ivImageConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivImageConfirm == null) {
        break missingId;
      }

      id = R.id.iv_image_remove;
      TextView ivImageRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivImageRemove == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.task_left;
      TextView taskLeft = ViewBindings.findChildViewById(rootView, id);
      if (taskLeft == null) {
        break missingId;
      }

      id = R.id.task_right;
      TextView taskRight = ViewBindings.findChildViewById(rootView, id);
      if (taskRight == null) {
        break missingId;
      }

      id = R.id.tvCenter;
      TextView tvCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvCenter == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvLeftSub;
      TextView tvLeftSub = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftSub == null) {
        break missingId;
      }

      return new SignatureViewTitleBarBinding((ConstraintLayout) rootView, barRootView, ivBack,
          ivImageConfirm, ivImageRemove, ivLeft, taskLeft, taskRight, tvCenter, tvLeft, tvLeftSub);
    }
    // Resolves the failing id to its resource name for the exception message, for example
    // task_right, rather than reporting a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
