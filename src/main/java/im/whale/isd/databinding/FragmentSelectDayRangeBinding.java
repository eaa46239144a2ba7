/*
 * Binds the views of the fragment_select_day_range layout to typed final fields, so callers reach
 * each child without repeated lookups. Both inflate overloads turn the layout resource into a view
 * tree and pass its root to bind. bind resolves every required child by ID in a fixed order and
 * only then calls the private constructor. If any child is absent, bind throws a
 * NullPointerException naming that ID, so a returned binding always has every field set. The
 * ConstraintLayout root is held twice: in the private rootView_ that getRoot returns, and in the
 * public rootView field.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentSelectDayRangeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. The trailing underscore keeps it apart from
   * the public rootView field, which bind fills with the same object.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final TextView btnDateDayRangeConfirm;

  @NonNull
  public final TextView btnDateDayRangeReset;

  @NonNull
  public final TextView dateSelectDayRangeCustomTitle;

  @NonNull
  public final TextView dateSelectDayRangeTitle;

  @NonNull
  public final Guideline glTitle;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDateSelectDayRangeClear;

  @NonNull
  public final View line1;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llSelectDayRange;

  @NonNull
  public final LinearLayout llSelectDayRangeDisplay;

  /**
   * Same ConstraintLayout instance as rootView_, because bind casts the root view and passes it
   * into both constructor slots.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvSelectCustomDayRange;

  @NonNull
  public final TextView tvSelectDayRangeDate;

  @NonNull
  public final TextView tvSelectDayRangeTitle;

  @NonNull
  public final TextView tvSelectedCustomDayRange;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is non-null and is
   * stored as given.
   */
  private FragmentSelectDayRangeBinding(@NonNull ConstraintLayout rootView_,
      @NonNull TextView btnDateDayRangeConfirm, @NonNull TextView btnDateDayRangeReset,
      @NonNull TextView dateSelectDayRangeCustomTitle, @NonNull TextView dateSelectDayRangeTitle,
      @NonNull Guideline glTitle, @NonNull ImageView ivClose,
      @NonNull ImageView ivDateSelectDayRangeClear, @NonNull View line1,
      @NonNull RecyclerView list, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llSelectDayRange, @NonNull LinearLayout llSelectDayRangeDisplay,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvSelectCustomDayRange,
      @NonNull TextView tvSelectDayRangeDate, @NonNull TextView tvSelectDayRangeTitle,
      @NonNull TextView tvSelectedCustomDayRange, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.btnDateDayRangeConfirm = btnDateDayRangeConfirm;
    this.btnDateDayRangeReset = btnDateDayRangeReset;
    this.dateSelectDayRangeCustomTitle = dateSelectDayRangeCustomTitle;
    this.dateSelectDayRangeTitle = dateSelectDayRangeTitle;
    this.glTitle = glTitle;
    this.ivClose = ivClose;
    this.ivDateSelectDayRangeClear = ivDateSelectDayRangeClear;
    this.line1 = line1;
    this.list = list;
    this.llBottom = llBottom;
    this.llSelectDayRange = llSelectDayRange;
    this.llSelectDayRangeDisplay = llSelectDayRangeDisplay;
    this.rootView = rootView;
    this.tvSelectCustomDayRange = tvSelectCustomDayRange;
    this.tvSelectDayRangeDate = tvSelectDayRangeDate;
    this.tvSelectDayRangeTitle = tvSelectDayRangeTitle;
    this.tvSelectedCustomDayRange = tvSelectedCustomDayRange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it to one.
   */
  @NonNull
  public static FragmentSelectDayRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDayRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so that LayoutInflater can build layout params
    // for the root from it. Attachment is left to the explicit addView below, so attachToParent
    // true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_select_day_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a layout missing a required child still throws even though
    // the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDayRangeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Lookups run in field order and the first absent ID wins. For example, if both
      // btn_date_day_range_reset and tv_title were missing, the message names only
      // btn_date_day_range_reset, because the block exits at that check.
      id = R.id.btn_date_day_range_confirm;
      TextView btnDateDayRangeConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnDateDayRangeConfirm == null) {
        break missingId;
      }

      id = R.id.btn_date_day_range_reset;
      TextView btnDateDayRangeReset = ViewBindings.findChildViewById(rootView, id);
      if (btnDateDayRangeReset == null) {
        break missingId;
      }

      id = R.id.date_select_day_range_custom_title;
      TextView dateSelectDayRangeCustomTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectDayRangeCustomTitle == null) {
        break missingId;
      }

      id = R.id.date_select_day_range_title;
      TextView dateSelectDayRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateSelectDayRangeTitle == null) {
        break missingId;
      }

      id = R.id.gl_title;
      Guideline glTitle = ViewBindings.findChildViewById(rootView, id);
      if (glTitle == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_date_select_day_range_clear;
      ImageView ivDateSelectDayRangeClear = ViewBindings.findChildViewById(rootView, id);
      if (ivDateSelectDayRangeClear == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_select_day_range;
      LinearLayout llSelectDayRange = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDayRange == null) {
        break missingId;
      }

      id = R.id.ll_select_day_range_display;
      LinearLayout llSelectDayRangeDisplay = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDayRangeDisplay == null) {
        break missingId;
      }

      // The root cast happens here, between lookups, so a root that is not a ConstraintLayout
      // throws ClassCastException before the later IDs are checked. The result becomes the public
      // rootView field.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.tv_select_custom_day_range;
      TextView tvSelectCustomDayRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCustomDayRange == null) {
        break missingId;
      }

      id = R.id.tv_select_day_range_date;
      TextView tvSelectDayRangeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDayRangeDate == null) {
        break missingId;
      }

      id = R.id.tv_select_day_range_title;
      TextView tvSelectDayRangeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDayRangeTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_custom_day_range;
      TextView tvSelectedCustomDayRange = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCustomDayRange == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for rootView_, giving both fields the same object.
      return new FragmentSelectDayRangeBinding((ConstraintLayout) rootView,
          btnDateDayRangeConfirm, btnDateDayRangeReset, dateSelectDayRangeCustomTitle,
          dateSelectDayRangeTitle, glTitle, ivClose, ivDateSelectDayRangeClear, line1, list,
          llBottom, llSelectDayRange, llSelectDayRangeDisplay, rootView_,
          tvSelectCustomDayRange, tvSelectDayRangeDate, tvSelectDayRangeTitle,
          tvSelectedCustomDayRange, tvTitle);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
