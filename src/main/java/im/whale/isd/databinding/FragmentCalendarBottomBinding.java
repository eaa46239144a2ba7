/*
 * Binds the views of the fragment_calendar_bottom layout to typed fields so callers avoid repeated
 * findViewById lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up five child views by id, in a fixed order, and wraps them with the root in a new
 * instance. It fails fast with a NullPointerException that names the first id it cannot find.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentCalendarBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group: changing its visibility or elevation applies to every view it
   * references.
   */
  @NonNull
  public final Group groupTime;

  @NonNull
  public final View line2;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCycleEndTime;

  @NonNull
  public final TextView tvCycleStartTime;

  private FragmentCalendarBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group groupTime, @NonNull View line2, @NonNull TextView tvConfirm,
      @NonNull TextView tvCycleEndTime, @NonNull TextView tvCycleStartTime) {
    this.rootView = rootView;
    this.groupTime = groupTime;
    this.line2 = line2;
    this.tvConfirm = tvConfirm;
    this.tvCycleEndTime = tvCycleEndTime;
    this.tvCycleStartTime = tvCycleStartTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCalendarBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCalendarBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given the parent only so the root gets layout params from it. Attaching is
    // done by hand below. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_calendar_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCalendarBottomBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup just tried, so a break out of this block reports
    // exactly the view that was missing.
    missingId: {
      id = R.id.group_time;
      Group groupTime = ViewBindings.findChildViewById(rootView, id);
      if (groupTime == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cycle_end_time;
      TextView tvCycleEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleEndTime == null) {
        break missingId;
      }

      id = R.id.tv_cycle_start_time;
      TextView tvCycleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleStartTime == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException.
      return new FragmentCalendarBottomBinding((ConstraintLayout) rootView, groupTime, line2,
          tvConfirm, tvCycleEndTime, tvCycleStartTime);
    }
    // Example: if group_time and line2 are found but tv_confirm is not, id still equals
    // R.id.tv_confirm, so the message ends with a resource name like "...:id/tv_confirm".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
