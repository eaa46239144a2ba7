/*
 * Wraps the item_video_lable layout, whose root element is itself a TextView. bind exposes that
 * single view both as the root and as taskVideoLableTv, so the two references are the same object.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import im.whale.isd.R;

public final class ItemVideoLableBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView taskVideoLableTv;

  private ItemVideoLableBinding(@NonNull TextView rootView, @NonNull TextView taskVideoLableTv) {
    this.rootView = rootView;
    this.taskVideoLableTv = taskVideoLableTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoLableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoLableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attachToRoot false so it returns the TextView itself; a requested attach
    // is done with addView afterwards.
    View root = inflater.inflate(R.layout.item_video_lable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoLableBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the labelled view is the root; the cast throws
    // ClassCastException if the layout's root is not a TextView.
    TextView taskVideoLableTv = (TextView) rootView;

    return new ItemVideoLableBinding((TextView) rootView, taskVideoLableTv);
  }
}
