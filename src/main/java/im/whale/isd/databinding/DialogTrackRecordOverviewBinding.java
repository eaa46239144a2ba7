/*
 * Binds the track-record overview dialog layout: a root ConstraintLayout holding two inner
 * ConstraintLayouts, an ImageView and a RecyclerView, exposed as final public fields. inflate
 * creates the view tree and hands it to bind. bind resolves the four children in declaration order
 * and returns a binding only when all are found; otherwise it throws with the resource name of the
 * first absent id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogTrackRecordOverviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTrackRecordList;

  @NonNull
  public final ConstraintLayout clTrackRecordOperation;

  @NonNull
  public final ImageView ivTrackRecordToggle;

  @NonNull
  public final RecyclerView rvTrackRecordList;

  private DialogTrackRecordOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTrackRecordList,
      @NonNull ConstraintLayout clTrackRecordOperation,
      @NonNull ImageView ivTrackRecordToggle,
      @NonNull RecyclerView rvTrackRecordList) {
    this.rootView = rootView;
    this.clTrackRecordList = clTrackRecordList;
    this.clTrackRecordOperation = clTrackRecordOperation;
    this.ivTrackRecordToggle = ivTrackRecordToggle;
    this.rvTrackRecordList = rvTrackRecordList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrackRecordOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTrackRecordOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can generate layout parameters for
    // the root; with false the call returns the root view.
    View root = inflater.inflate(R.layout.dialog_track_record_overview, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrackRecordOverviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order, so if both cl_track_record_list and rv_track_record_list are absent,
      // the error names cl_track_record_list.
      ConstraintLayout clTrackRecordList = ViewBindings.findChildViewById(rootView, R.id.cl_track_record_list);
      if (clTrackRecordList == null) {
        id = R.id.cl_track_record_list;
        break missingId;
      }

      ConstraintLayout clTrackRecordOperation = ViewBindings.findChildViewById(rootView, R.id.cl_track_record_operation);
      if (clTrackRecordOperation == null) {
        id = R.id.cl_track_record_operation;
        break missingId;
      }

      ImageView ivTrackRecordToggle = ViewBindings.findChildViewById(rootView, R.id.iv_track_record_toggle);
      if (ivTrackRecordToggle == null) {
        id = R.id.iv_track_record_toggle;
        break missingId;
      }

      RecyclerView rvTrackRecordList = ViewBindings.findChildViewById(rootView, R.id.rv_track_record_list);
      if (rvTrackRecordList == null) {
        id = R.id.rv_track_record_list;
        break missingId;
      }

      return new DialogTrackRecordOverviewBinding((ConstraintLayout) rootView, clTrackRecordList,
          clTrackRecordOperation, ivTrackRecordToggle, rvTrackRecordList);
    }
    // getResourceName turns the numeric id into the readable name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
