/*
 * Inflates or binds the track-record history dialog layout and keeps typed, final references to
 * its root, an inner ConstraintLayout and a RecyclerView. Both inflate overloads funnel into bind,
 * which looks up each required child by id and either builds the binding or throws naming the
 * first one it cannot find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTrackRecordHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTrackRecordList;

  @NonNull
  public final RecyclerView rvTrackRecordHistoryList;

  private DialogTrackRecordHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTrackRecordList,
      @NonNull RecyclerView rvTrackRecordHistoryList) {
    this.rootView = rootView;
    this.clTrackRecordList = clTrackRecordList;
    this.rvTrackRecordHistoryList = rvTrackRecordHistoryList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackRecordHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout parameters are derived from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackRecordHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, so bind
    // receives the right view; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.dialog_track_record_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackRecordHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup stores its id and breaks out, skipping the return, so the code after this
    // block runs only with id set.
    missingId: {
      ConstraintLayout clTrackRecordList = ViewBindings.findChildViewById(rootView, R.id.cl_track_record_list);
      if (clTrackRecordList == null) {
        id = R.id.cl_track_record_list;
        break missingId;
      }

      RecyclerView rvTrackRecordHistoryList = ViewBindings.findChildViewById(rootView, R.id.rv_track_record_history_list);
      if (rvTrackRecordHistoryList == null) {
        id = R.id.rv_track_record_history_list;
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new DialogTrackRecordHistoryBinding((ConstraintLayout) rootView, clTrackRecordList,
          rvTrackRecordHistoryList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
