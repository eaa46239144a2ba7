/*
 * Binds the item_track_record_file layout, whose root is a LinearLayout holding a container and a
 * file name text. inflate produces the root view and bind then finds both children by ID before
 * constructing. An instance exists only when both children were found.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTrackRecordFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as ConstraintLayout, so bind fails with ClassCastException if the view with this ID
   * has another class.
   */
  @NonNull
  public final ConstraintLayout llTrackFile;

  @NonNull
  public final TextView tvTrackFileName;

  private ItemTrackRecordFileBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llTrackFile, @NonNull TextView tvTrackFileName) {
    this.rootView = rootView;
    this.llTrackFile = llTrackFile;
    this.tvTrackFileName = tvTrackFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackRecordFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent supplies layout params only; attaching is done separately so bind receives the item
   * root. A true attachToParent needs a non-null parent.
   */
  @NonNull
  public static ItemTrackRecordFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_track_record_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ll_track_file, then tv_track_file_name; id holds whichever was being sought when a
   * lookup fails, so the message names the first absent one.
   */
  @NonNull
  public static ItemTrackRecordFileBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its ID.
    int id;
    missingId: {
      id = R.id.ll_track_file;
      ConstraintLayout llTrackFile = ViewBindings.findChildViewById(rootView, id);
      if (llTrackFile == null) {
        break missingId;
      }

      id = R.id.tv_track_file_name;
      TextView tvTrackFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvTrackFileName == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other class fails this cast even when both children
      // exist.
      return new ItemTrackRecordFileBinding((LinearLayout) rootView, llTrackFile, tvTrackFileName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
