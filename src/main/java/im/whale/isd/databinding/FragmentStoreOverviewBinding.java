/*
 * Inflates or wraps the fragment_store_overview layout and exposes its root ConstraintLayout plus
 * its descendant views as typed final fields. Both inflate overloads end in bind, which looks each
 * view up by id in a fixed order. bind calls the private constructor only once every lookup has
 * succeeded, so an instance never holds a null field. If the layout lacks any of the ids, bind
 * throws NullPointerException naming the first missing id. A root that is not a ConstraintLayout
 * fails the cast in bind.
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
import im.whale.isd.common.widget.webview.js.WebViewContainer;

public final class FragmentStoreOverviewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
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
  public final WebViewContainer webView;

  private FragmentStoreOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPermission, @NonNull ImageView ivPermission,
      @NonNull TextView tvPermission, @NonNull TextView tvPermissionContent,
      @NonNull TextView tvPermissionTitle, @NonNull WebViewContainer webView) {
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
  public static FragmentStoreOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. With true, LayoutInflater returns the
    // parent instead of the inflated view, and bind needs the layout's own root. Passing parent
    // still lets its layout params apply.
    View root = inflater.inflate(R.layout.fragment_store_overview, parent, false);
    // When this is true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreOverviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id just tried. The
    // code after the block therefore reports the first missing view in lookup order.
    missingId: {
      id = R.id.cl_permission;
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
      WebViewContainer webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a missing child is reported
      // ahead of a wrong root type.
      return new FragmentStoreOverviewBinding((ConstraintLayout) rootView, clPermission,
          ivPermission, tvPermission, tvPermissionContent, tvPermissionTitle, webView);
    }
    // getResourceName returns a package:type/entry string. For example, a missing iv_permission
    // gives a message ending in id/iv_permission.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
