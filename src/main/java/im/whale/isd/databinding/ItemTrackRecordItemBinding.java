/*
 * Binds the item_track_record_item layout, a LinearLayout root with two TextViews for an event's
 * parameters and time. inflate creates the root and bind resolves both texts by ID, throwing if
 * either is absent. The resulting references are final and tied to that one view.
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

public final class ItemTrackRecordItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEventParams;

  @NonNull
  public final TextView tvEventTime;

  private ItemTrackRecordItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvEventParams, @NonNull TextView tvEventTime) {
    this.rootView = rootView;
    this.tvEventParams = tvEventParams;
    this.tvEventTime = tvEventTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false, so inflate returns the item root; attaching, when requested, is
   * done by addView and needs a non-null parent.
   */
  @NonNull
  public static ItemTrackRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_track_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds tv_event_params before tv_event_time; if both are missing, only tv_event_params is
   * named, since the first failure ends the search.
   */
  @NonNull
  public static ItemTrackRecordItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below with its ID.
    int id;
    missingId: {
      id = R.id.tv_event_params;
      TextView tvEventParams = ViewBindings.findChildViewById(rootView, id);
      if (tvEventParams == null) {
        break missingId;
      }

      id = R.id.tv_event_time;
      TextView tvEventTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTime == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException when the layout's root is
      // another class, even after both texts were found.
      return new ItemTrackRecordItemBinding((LinearLayout) rootView, tvEventParams, tvEventTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
