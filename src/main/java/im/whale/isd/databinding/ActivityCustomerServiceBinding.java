/*
 * Holds typed references to the two required children of the activity_customer_service layout,
 * whose root is a LinearLayout. The inflate overloads build the view tree and pass it to bind,
 * which looks up both children by id and throws if either one is absent.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityCustomerServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSaveToLocal;

  @NonNull
  public final ViewTopTitleBar titleBar;

  private ActivityCustomerServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSaveToLocal, @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.ivSaveToLocal = ivSaveToLocal;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself. A parent still provides layout
    // params, and addView attaches the root afterwards only on request.
    View root = inflater.inflate(R.layout.activity_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerServiceBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before the lookup. A null result leaves the block with that id
    // kept, so a missing iv_save_to_local is reported before title_bar is ever checked.
    missingId: {
      id = R.id.iv_save_to_local;
      ImageView ivSaveToLocal = ViewBindings.findChildViewById(rootView, id);
      if (ivSaveToLocal == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityCustomerServiceBinding((LinearLayout) rootView, ivSaveToLocal, titleBar);
    }
    // The numeric id is turned into its resource name, so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
