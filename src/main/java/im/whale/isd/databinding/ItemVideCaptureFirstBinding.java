/*
 * Binds the item_vide_capture_first layout, a ConstraintLayout root holding a RecyclerView list
 * and a title text. The inflate overloads create the tree under an optional parent and pass the
 * root to bind. bind resolves both children and builds the instance, or throws naming the first
 * absent id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemVideCaptureFirstBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView captureList;

  @NonNull
  public final TextView tvTitle;

  private ItemVideCaptureFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView captureList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.captureList = captureList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideCaptureFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideCaptureFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching, when asked, happens in the next step,
    // so the returned binding wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.item_vide_capture_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideCaptureFirstBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise the missing id is reported.
    int id;
    // capture_list is checked before tv_title, so if both are absent the message names
    // capture_list.
    missingId: {
      id = R.id.capture_list;
      RecyclerView captureList = ViewBindings.findChildViewById(rootView, id);
      if (captureList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root cast assumes the layout's top element
      // is a ConstraintLayout.
      return new ItemVideCaptureFirstBinding((ConstraintLayout) rootView, captureList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
