/*
 * Holds typed references to the six required children of the fragment_data layout: one
 * ConstraintLayout, one ImageView, three TextViews and a FrameLayout named webView. inflate
 * creates the tree and hands its root to bind. bind resolves the six ids in a fixed order and
 * builds the instance only when all are present; otherwise it throws a NullPointerException naming
 * the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPermission;

  @NonNull
  public final ImageView ivPermission;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvPermissionContent;

  @NonNull
  public final TextView tvPermissionTitle;

  @NonNull
  public final FrameLayout webView;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found; the fields are final and set once here.
   */
  private FragmentDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPermission, @NonNull ImageView ivPermission,
      @NonNull TextView tvPermission, @NonNull TextView tvPermissionContent,
      @NonNull TextView tvPermissionTitle, @NonNull FrameLayout webView) {
    this.rootView = rootView;
    this.clPermission = clPermission;
    this.ivPermission = ivPermission;
    this.tvPermission = tvPermission;
    this.tvPermissionContent = tvPermissionContent;
    this.tvPermissionTitle = tvPermissionTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cl_permission;
      // findChildViewById returns whatever view carries this id, and the assignment casts it to
      // ConstraintLayout. A view of another class under cl_permission therefore throws
      // ClassCastException rather than taking the missing-view path.
      ConstraintLayout clPermission = ViewBindings.findChildViewById(rootView, id);
      if (clPermission == null) {
        break missingId;
      }

      id = R.id.iv_permission;
      ImageView ivPermission = ViewBindings.findChildViewById(rootView, id);
      if (ivPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_permission_content;
      TextView tvPermissionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionContent == null) {
        break missingId;
      }

      id = R.id.tv_permission_title;
      TextView tvPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      FrameLayout webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root itself is cast, so bind only works on a view whose top element is a
      // ConstraintLayout; any other root throws ClassCastException here, after all six lookups
      // have passed.
      return new FragmentDataBinding((ConstraintLayout) rootView, clPermission, ivPermission,
          tvPermission, tvPermissionContent, tvPermissionTitle, webView);
    }
    // id keeps the value from the last assignment before the break, so with web_view absent and
    // the other five present, the message names web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
