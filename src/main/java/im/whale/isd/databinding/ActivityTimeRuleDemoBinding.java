/*
 * Wraps the activity_time_rule_demo layout, exposing two nested ConstraintLayouts, a LinearLayout,
 * a TimeRuleView and three text views. Callers either inflate the layout through one of the two
 * inflate methods or pass an existing root to bind. Both paths meet in bind, which resolves all
 * seven children before it constructs the holder. The object keeps no state beyond these final
 * references, which are fixed at construction.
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
import im.whale.isd.videoDevice.widget.TimeRuleView;

public final class ActivityTimeRuleDemoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDate;

  @NonNull
  public final ConstraintLayout clTimeRule;

  @NonNull
  public final LinearLayout llP2pLive;

  @NonNull
  public final TimeRuleView timeRule;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTimeShowInBottom;

  @NonNull
  public final TextView tvWeek;

  private ActivityTimeRuleDemoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDate, @NonNull ConstraintLayout clTimeRule,
      @NonNull LinearLayout llP2pLive, @NonNull TimeRuleView timeRule, @NonNull TextView tvDate,
      @NonNull TextView tvTimeShowInBottom, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.clDate = clDate;
    this.clTimeRule = clTimeRule;
    this.llP2pLive = llP2pLive;
    this.timeRule = timeRule;
    this.tvDate = tvDate;
    this.tvTimeShowInBottom = tvTimeShowInBottom;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeRuleDemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so the root gets no
    // parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeRuleDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root; with true, LayoutInflater would
    // return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_time_rule_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeRuleDemoBinding bind(@NonNull View rootView) {
    // Looks up each required child view in order; the first missing one is reported by its ID.
    int id;
    // Lookups run in field order and stop at the first null; for example, if tv_date and tv_week
    // were both absent, only tv_date would be reported because its check comes first.
    missingId: {
      ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, R.id.cl_date);
      if (clDate == null) {
        id = R.id.cl_date;
        break missingId;
      }

      ConstraintLayout clTimeRule = ViewBindings.findChildViewById(rootView, R.id.cl_time_rule);
      if (clTimeRule == null) {
        id = R.id.cl_time_rule;
        break missingId;
      }

      LinearLayout llP2pLive = ViewBindings.findChildViewById(rootView, R.id.ll_p2p_live);
      if (llP2pLive == null) {
        id = R.id.ll_p2p_live;
        break missingId;
      }

      TimeRuleView timeRule = ViewBindings.findChildViewById(rootView, R.id.time_rule);
      if (timeRule == null) {
        id = R.id.time_rule;
        break missingId;
      }

      TextView tvDate = ViewBindings.findChildViewById(rootView, R.id.tv_date);
      if (tvDate == null) {
        id = R.id.tv_date;
        break missingId;
      }

      TextView tvTimeShowInBottom = ViewBindings.findChildViewById(rootView, R.id.tv_time_show_in_bottom);
      if (tvTimeShowInBottom == null) {
        id = R.id.tv_time_show_in_bottom;
        break missingId;
      }

      TextView tvWeek = ViewBindings.findChildViewById(rootView, R.id.tv_week);
      if (tvWeek == null) {
        id = R.id.tv_week;
        break missingId;
      }

      // Only reached after all seven checks pass, so no field of the new holder is null.
      return new ActivityTimeRuleDemoBinding((ConstraintLayout) rootView, clDate, clTimeRule,
          llP2pLive, timeRule, tvDate, tvTimeShowInBottom, tvWeek);
    }
    // getResourceName turns the int ID into a readable name for the message; it throws
    // Resources.NotFoundException if the root's resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
