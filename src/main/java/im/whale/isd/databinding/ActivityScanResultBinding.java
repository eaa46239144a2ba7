/*
 * Binds the activity_scan_result layout, whose root must be a LinearLayout, to two typed fields: a
 * TextView and a ViewTopTitleBar. Inflation always goes through bind. bind looks up both children
 * in order and either constructs the binding or throws a NullPointerException naming the first
 * missing id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityScanResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView login;

  @NonNull
  public final ViewTopTitleBar titleBar;

  private ActivityScanResultBinding(@NonNull LinearLayout rootView, @NonNull TextView login,
      @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.login = login;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is manual, so the inflated root is
    // what reaches bind, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Casting to LinearLayout means this binding fails with ClassCastException if the layout
      // root is changed to another class.
      return new ActivityScanResultBinding((LinearLayout) rootView, login, titleBar);
    }
    // If login is missing, title_bar is never looked up and login is the id reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
