/*
 * Binds the empty-state layout: an image and a description text inside a LinearLayout root. bind
 * finds the two children by id and reuses the root as llEmpty, so getRoot and llEmpty return the
 * same view. If either child is missing, bind ends with a NullPointerException naming that id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * 空布局
 */
public final class IncludeEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 空布局图片
   */
  @NonNull
  public final ImageView ivEmpty;

  /**
   * The root LinearLayout itself, not a separate child; bind sets it from rootView.
   */
  @NonNull
  public final LinearLayout llEmpty;

  /**
   * 空布局文字描述
   */
  @NonNull
  public final TextView tvEmpty;

  private IncludeEmptyViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEmpty,
      @NonNull LinearLayout llEmpty, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEmptyViewBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the throw below can report it.
    int id;
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // llEmpty needs no lookup, so this step cannot break out. id still holds R.id.iv_empty here,
      // which does no harm because nothing breaks before id is reassigned.
      LinearLayout llEmpty = (LinearLayout) rootView;

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // rootView and llEmpty are passed as the same object.
      return new IncludeEmptyViewBinding((LinearLayout) rootView, ivEmpty, llEmpty, tvEmpty);
    }
    // For a missing tv_empty, the message ends in id/tv_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
