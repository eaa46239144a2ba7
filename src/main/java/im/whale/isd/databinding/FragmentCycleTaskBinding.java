/*
 * Binds the fragment_cycle_task layout by inflating it with a LayoutInflater and having bind find
 * 22 required child views beneath the root. bind hands those views, already typed, to a private
 * constructor that stores them in public final fields. The root ConstraintLayout is kept in a
 * private field that only getRoot returns; unlike the data filter binding, it is not also exposed
 * as a public field. Binding is all or nothing: the first child id absent from the layout stops it
 * with a NullPointerException naming that id, and no binding object is created.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentCycleTaskBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; bind fills it with its argument cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCycleDay;

  @NonNull
  public final View lineCircularType;

  @NonNull
  public final View lineCycleDay;

  @NonNull
  public final View lineCycleStartTime;

  @NonNull
  public final View lineExpirationData;

  @NonNull
  public final View lineTaskCycle;

  @NonNull
  public final LinearLayout llCircularType;

  @NonNull
  public final LinearLayout llCycleDay;

  @NonNull
  public final LinearLayout llCycleEndTime;

  @NonNull
  public final LinearLayout llCycleStartTime;

  @NonNull
  public final LinearLayout llExpirationData;

  @NonNull
  public final TextView tvCycleDaily;

  @NonNull
  public final TextView tvCycleEndTime;

  @NonNull
  public final TextView tvCycleStartTime;

  @NonNull
  public final TextView tvCycleType;

  @NonNull
  public final TextView tvExpirationDate;

  @NonNull
  public final TextView tvSingleValidity;

  @NonNull
  public final TextView tvTitleCycleDaily;

  @NonNull
  public final TextView tvTitleCycleStartTime;

  @NonNull
  public final TextView tvTitleCycleType;

  @NonNull
  public final TextView tvTitleExpirationDate;

  @NonNull
  public final TextView tvTitleSingleValidity;

  /**
   * Reached only from bind after all 22 lookups returned non-null views, so no parameter can be
   * null here and the body does nothing but assign.
   */
  private FragmentCycleTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCycleDay, @NonNull View lineCircularType, @NonNull View lineCycleDay,
      @NonNull View lineCycleStartTime, @NonNull View lineExpirationData,
      @NonNull View lineTaskCycle, @NonNull LinearLayout llCircularType,
      @NonNull LinearLayout llCycleDay, @NonNull LinearLayout llCycleEndTime,
      @NonNull LinearLayout llCycleStartTime, @NonNull LinearLayout llExpirationData,
      @NonNull TextView tvCycleDaily, @NonNull TextView tvCycleEndTime,
      @NonNull TextView tvCycleStartTime,
      @NonNull TextView tvCycleType, @NonNull TextView tvExpirationDate,
      @NonNull TextView tvSingleValidity, @NonNull TextView tvTitleCycleDaily,
      @NonNull TextView tvTitleCycleStartTime, @NonNull TextView tvTitleCycleType,
      @NonNull TextView tvTitleExpirationDate, @NonNull TextView tvTitleSingleValidity) {
    this.rootView = rootView;
    this.ivCycleDay = ivCycleDay;
    this.lineCircularType = lineCircularType;
    this.lineCycleDay = lineCycleDay;
    this.lineCycleStartTime = lineCycleStartTime;
    this.lineExpirationData = lineExpirationData;
    this.lineTaskCycle = lineTaskCycle;
    this.llCircularType = llCircularType;
    this.llCycleDay = llCycleDay;
    this.llCycleEndTime = llCycleEndTime;
    this.llCycleStartTime = llCycleStartTime;
    this.llExpirationData = llExpirationData;
    this.tvCycleDaily = tvCycleDaily;
    this.tvCycleEndTime = tvCycleEndTime;
    this.tvCycleStartTime = tvCycleStartTime;
    this.tvCycleType = tvCycleType;
    this.tvExpirationDate = tvExpirationDate;
    this.tvSingleValidity = tvSingleValidity;
    this.tvTitleCycleDaily = tvTitleCycleDaily;
    this.tvTitleCycleStartTime = tvTitleCycleStartTime;
    this.tvTitleCycleType = tvTitleCycleType;
    this.tvTitleExpirationDate = tvTitleExpirationDate;
    this.tvTitleSingleValidity = tvTitleSingleValidity;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCycleTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given, so the root receives no LayoutParams at inflation time and nothing is
    // attached; the caller decides where and how to add getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCycleTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so the call returns the inflated layout itself; with
    // attach true it would return parent, and bind would then search and cast the container rather
    // than the layout root.
    View root = inflater.inflate(R.layout.fragment_cycle_task, parent, false);
    // Attaching by hand keeps the result of inflate unchanged; calling this with attachToParent
    // true and a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCycleTaskBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup shares this block; on a null result, break skips the constructor call and
    // leaves id set to the id that failed, which the lines after the block report.
    missingId: {
      // Order matters only for the error: the first missing id in this sequence is the one
      // reported, e.g. a layout lacking both line_cycle_day and tv_title_cycle_type reports
      // line_cycle_day.
      id = R.id.iv_cycle_day;
      ImageView ivCycleDay = ViewBindings.findChildViewById(rootView, id);
      if (ivCycleDay == null) {
        break missingId;
      }

      id = R.id.line_circular_type;
      View lineCircularType = ViewBindings.findChildViewById(rootView, id);
      if (lineCircularType == null) {
        break missingId;
      }

      id = R.id.line_cycle_day;
      View lineCycleDay = ViewBindings.findChildViewById(rootView, id);
      if (lineCycleDay == null) {
        break missingId;
      }

      id = R.id.line_cycle_start_time;
      View lineCycleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (lineCycleStartTime == null) {
        break missingId;
      }

      id = R.id.line_expiration_data;
      View lineExpirationData = ViewBindings.findChildViewById(rootView, id);
      if (lineExpirationData == null) {
        break missingId;
      }

      id = R.id.line_task_cycle;
      View lineTaskCycle = ViewBindings.findChildViewById(rootView, id);
      if (lineTaskCycle == null) {
        break missingId;
      }

      id = R.id.ll_circular_type;
      LinearLayout llCircularType = ViewBindings.findChildViewById(rootView, id);
      if (llCircularType == null) {
        break missingId;
      }

      id = R.id.ll_cycle_day;
      LinearLayout llCycleDay = ViewBindings.findChildViewById(rootView, id);
      if (llCycleDay == null) {
        break missingId;
      }

      id = R.id.ll_cycle_end_time;
      LinearLayout llCycleEndTime = ViewBindings.findChildViewById(rootView, id);
      if (llCycleEndTime == null) {
        break missingId;
      }

      id = R.id.ll_cycle_start_time;
      LinearLayout llCycleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llCycleStartTime == null) {
        break missingId;
      }

      id = R.id.ll_expiration_data;
      LinearLayout llExpirationData = ViewBindings.findChildViewById(rootView, id);
      if (llExpirationData == null) {
        break missingId;
      }

      id = R.id.tv_cycle_daily;
      TextView tvCycleDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleDaily == null) {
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

      id = R.id.tv_cycle_type;
      TextView tvCycleType = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleType == null) {
        break missingId;
      }

      id = R.id.tv_expiration_date;
      TextView tvExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationDate == null) {
        break missingId;
      }

      id = R.id.tv_single_validity;
      TextView tvSingleValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleValidity == null) {
        break missingId;
      }

      id = R.id.tv_title_cycle_daily;
      TextView tvTitleCycleDaily = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCycleDaily == null) {
        break missingId;
      }

      id = R.id.tv_title_cycle_start_time;
      TextView tvTitleCycleStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCycleStartTime == null) {
        break missingId;
      }

      id = R.id.tv_title_cycle_type;
      TextView tvTitleCycleType = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleCycleType == null) {
        break missingId;
      }

      id = R.id.tv_title_expiration_date;
      TextView tvTitleExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleExpirationDate == null) {
        break missingId;
      }

      id = R.id.tv_title_single_validity;
      TextView tvTitleSingleValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleSingleValidity == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a missing child is reported first;
      // a root that is not a ConstraintLayout then throws ClassCastException instead of returning
      // a binding.
      return new FragmentCycleTaskBinding((ConstraintLayout) rootView, ivCycleDay,
          lineCircularType, lineCycleDay, lineCycleStartTime, lineExpirationData, lineTaskCycle,
          llCircularType, llCycleDay, llCycleEndTime, llCycleStartTime, llExpirationData,
          tvCycleDaily, tvCycleEndTime, tvCycleStartTime, tvCycleType, tvExpirationDate, tvSingleValidity,
          tvTitleCycleDaily, tvTitleCycleStartTime, tvTitleCycleType, tvTitleExpirationDate,
          tvTitleSingleValidity);
    }
    // The failing numeric id is converted to its package:type/entry resource name so the message
    // is readable; a NullPointerException is thrown instead of returning null, keeping bind's
    // @NonNull result true.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
