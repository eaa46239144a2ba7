/*
 * Holds typed references into the activity_track layout: two ConstraintLayout rows, a SwitchCompat
 * and a ViewTopTitleBar under a ConstraintLayout root. inflate builds the tree and hands its root
 * to bind. bind finds each child by ID and builds the holder only when all four are present.
 * Nothing here reads or changes the state of the views; that is left to the caller.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTrackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout llStartTrackRecord;

  @NonNull
  public final ConstraintLayout llTrackAnalyticsOverview;

  @NonNull
  public final SwitchCompat switchTrack;

  @NonNull
  public final ViewTopTitleBar titleBar;

  private ActivityTrackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout llStartTrackRecord,
      @NonNull ConstraintLayout llTrackAnalyticsOverview, @NonNull SwitchCompat switchTrack,
      @NonNull ViewTopTitleBar titleBar) {
    this.rootView = rootView;
    this.llStartTrackRecord = llStartTrackRecord;
    this.llTrackAnalyticsOverview = llTrackAnalyticsOverview;
    this.switchTrack = switchTrack;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns the inflated root; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // The labeled block acts as a forward jump: any null lookup stores its ID and exits, so the
    // throw below runs with exactly one ID, the first one that failed.
    missingId: {
      ConstraintLayout llStartTrackRecord = ViewBindings.findChildViewById(rootView, R.id.ll_start_track_record);
      if (llStartTrackRecord == null) {
        id = R.id.ll_start_track_record;
        break missingId;
      }

      ConstraintLayout llTrackAnalyticsOverview = ViewBindings.findChildViewById(rootView, R.id.ll_track_analytics_overview);
      if (llTrackAnalyticsOverview == null) {
        id = R.id.ll_track_analytics_overview;
        break missingId;
      }

      SwitchCompat switchTrack = ViewBindings.findChildViewById(rootView, R.id.switch_track);
      if (switchTrack == null) {
        id = R.id.switch_track;
        break missingId;
      }

      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, R.id.title_bar);
      if (titleBar == null) {
        id = R.id.title_bar;
        break missingId;
      }

      // Every local here has passed its null check, which matches the @NonNull fields.
      return new ActivityTrackBinding((ConstraintLayout) rootView, llStartTrackRecord,
          llTrackAnalyticsOverview, switchTrack, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
