/*
 * Binds the app media preview screen's layout to typed fields. inflate builds
 * R.layout.activity_app_media_preview and passes the root to bind. bind looks up six children by
 * ID: back and delete icons, a RecyclerView, a top ConstraintLayout and two text views. It passes
 * them to the private constructor, and throws naming the first missing ID if any lookup fails.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityAppMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  /**
   * Looked up under the plain ID R.id.list, not a prefixed name.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout llTop;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvTitle;

  private ActivityAppMediaPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ImageView ivDelete, @NonNull RecyclerView list,
      @NonNull ConstraintLayout llTop, @NonNull TextView tvIndex, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.list = list;
    this.llTop = llTop;
    this.tvIndex = tvIndex;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, already cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static ActivityAppMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params; attaching is
    // left to addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_app_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppMediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a null result the break leaves it naming the
    // first missing view. For example, with ll_top absent, three lookups succeed and the error
    // names ll_top.
    missingId: {
      // Here ivBack comes from R.id.iv_back, while the add-bade screen looks up R.id.ivBack for
      // its field of the same name.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_top;
      ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only when all six views were found; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ActivityAppMediaPreviewBinding((ConstraintLayout) rootView, ivBack, ivDelete, list,
          llTop, tvIndex, tvTitle);
    }
    // Converts the ID to its package:type/entry name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
