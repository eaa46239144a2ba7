/*
 * Wraps the date and time picker layout so callers reach each of its views through a typed final
 * field instead of repeated id lookups. Control always passes through bind: both inflate overloads
 * inflate the layout and then hand the root to bind. bind checks the required views one by one and
 * stops at the first one it cannot find. Only when every lookup succeeds does it call the private
 * constructor, which copies the views into the fields. After that the binding holds no state
 * besides those references.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import im.whale.isd.R;

/**
 * Instances can be made only through bind, because the constructor is private, so every field of
 * an existing binding points at a view that was found.
 */
public final class FragmentTaskDateTimeBinding implements ViewBinding {
  /**
   * Holds the value getRoot returns. It is set from the same root object as the public rootView
   * field, so both name one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup in bind.
   */
  @NonNull
  public final View bgSelect;

  @NonNull
  public final View bgTimeType;

  @NonNull
  public final FrameLayout flMonth;

  @NonNull
  public final FrameLayout flYear;

  /**
   * A ConstraintLayout Guideline is a positioning helper that other views are constrained to.
   * Moving it through its layout params shifts those views.
   */
  @NonNull
  public final Guideline glTitle;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to every view the group references.
   * These four fields therefore show or hide whole sets of views at once.
   */
  @NonNull
  public final Group groupSelect;

  @NonNull
  public final Group groupTimeType;

  @NonNull
  public final Group groupTimeType2;

  @NonNull
  public final Group groupWeekly;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTimeTypeCustom;

  @NonNull
  public final ImageView ivTimeTypeDay;

  @NonNull
  public final ImageView ivTimeTypeHalfYear;

  @NonNull
  public final ImageView ivTimeTypeMonth;

  @NonNull
  public final ImageView ivTimeTypeWeek;

  @NonNull
  public final ImageView ivTimeTypeYear;

  @NonNull
  public final View line1;

  /**
   * The root itself, under a public name. Unlike the other fields it is not looked up by id but
   * cast from the view handed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSelectByDay;

  @NonNull
  public final TextView tvSelectByMonth;

  @NonNull
  public final TextView tvTimeTypeCustom;

  @NonNull
  public final TextView tvTimeTypeDay;

  @NonNull
  public final TextView tvTimeTypeHalfYear;

  @NonNull
  public final TextView tvTimeTypeMonth;

  @NonNull
  public final TextView tvTimeTypeWeek;

  @NonNull
  public final TextView tvTimeTypeYear;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYear;

  /**
   * A ViewPager2 shows no pages until calling code gives it an adapter. The binding only supplies
   * the reference.
   */
  @NonNull
  public final ViewPager2 vpCalendar;

  /**
   * The parameter order must match the argument order of the call in bind. Because many parameters
   * share a type, swapping two of them would still compile but bind views to the wrong fields.
   */
  private FragmentTaskDateTimeBinding(@NonNull ConstraintLayout rootView, @NonNull View bgSelect,
      @NonNull View bgTimeType, @NonNull FrameLayout flMonth, @NonNull FrameLayout flYear,
      @NonNull Guideline glTitle, @NonNull Group groupSelect, @NonNull Group groupTimeType,
      @NonNull Group groupTimeType2, @NonNull Group groupWeekly, @NonNull ImageView ivClose,
      @NonNull ImageView ivTimeTypeCustom, @NonNull ImageView ivTimeTypeDay,
      @NonNull ImageView ivTimeTypeHalfYear, @NonNull ImageView ivTimeTypeMonth,
      @NonNull ImageView ivTimeTypeWeek, @NonNull ImageView ivTimeTypeYear, @NonNull View line1,
      @NonNull ConstraintLayout rootView2, @NonNull TextView textView, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6, @NonNull TextView textView7, @NonNull TextView tvMonth,
      @NonNull TextView tvReset, @NonNull TextView tvSelectByDay, @NonNull TextView tvSelectByMonth,
      @NonNull TextView tvTimeTypeCustom, @NonNull TextView tvTimeTypeDay,
      @NonNull TextView tvTimeTypeHalfYear, @NonNull TextView tvTimeTypeMonth,
      @NonNull TextView tvTimeTypeWeek, @NonNull TextView tvTimeTypeYear,
      @NonNull TextView tvTitle, @NonNull TextView tvToday, @NonNull TextView tvYear,
      @NonNull ViewPager2 vpCalendar) {
    // The first parameter fills the private field that getRoot uses. rootView2 below fills the
    // public one, and bind passes the same object for both.
    this.rootView_ = rootView;
    this.bgSelect = bgSelect;
    this.bgTimeType = bgTimeType;
    this.flMonth = flMonth;
    this.flYear = flYear;
    this.glTitle = glTitle;
    this.groupSelect = groupSelect;
    this.groupTimeType = groupTimeType;
    this.groupTimeType2 = groupTimeType2;
    this.groupWeekly = groupWeekly;
    this.ivClose = ivClose;
    this.ivTimeTypeCustom = ivTimeTypeCustom;
    this.ivTimeTypeDay = ivTimeTypeDay;
    this.ivTimeTypeHalfYear = ivTimeTypeHalfYear;
    this.ivTimeTypeMonth = ivTimeTypeMonth;
    this.ivTimeTypeWeek = ivTimeTypeWeek;
    this.ivTimeTypeYear = ivTimeTypeYear;
    this.line1 = line1;
    this.rootView = rootView2;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.tvMonth = tvMonth;
    this.tvReset = tvReset;
    this.tvSelectByDay = tvSelectByDay;
    this.tvSelectByMonth = tvSelectByMonth;
    this.tvTimeTypeCustom = tvTimeTypeCustom;
    this.tvTimeTypeDay = tvTimeTypeDay;
    this.tvTimeTypeHalfYear = tvTimeTypeHalfYear;
    this.tvTimeTypeMonth = tvTimeTypeMonth;
    this.tvTimeTypeWeek = tvTimeTypeWeek;
    this.tvTimeTypeYear = tvTimeTypeYear;
    this.tvTitle = tvTitle;
    this.tvToday = tvToday;
    this.tvYear = tvYear;
    this.vpCalendar = vpCalendar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that bind received, cast to ConstraintLayout.
    return rootView_;
  }

  @NonNull
  public static FragmentTaskDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. The inflated root therefore gets no layout params from a parent and is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. A non-null parent still lets the inflater build matching layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_task_date_time, parent, false);
    // Attaching happens here instead, after inflation. Passing true with a null parent fails at
    // addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view makes this call throw, so a failed inflate never returns a partial binding.
    return bind(root);
  }

  @NonNull
  public static FragmentTaskDateTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes the id before its lookup. On a break, id therefore holds the one that
    // failed. A full pass returns from inside the block, so the code after it runs only on a miss.
    missingId: {
      id = R.id.bg_select;
      // ViewBindings.findChildViewById searches the views under the root and returns null when the
      // root is not a ViewGroup. In that case this first check already reports bg_select as
      // missing.
      View bgSelect = ViewBindings.findChildViewById(rootView, id);
      if (bgSelect == null) {
        break missingId;
      }

      id = R.id.bg_time_type;
      View bgTimeType = ViewBindings.findChildViewById(rootView, id);
      if (bgTimeType == null) {
        break missingId;
      }

      id = R.id.fl_month;
      // The lookup result is cast to the declared type. A view with the right id but a different
      // class throws ClassCastException here instead of taking the missing-id path.
      FrameLayout flMonth = ViewBindings.findChildViewById(rootView, id);
      if (flMonth == null) {
        break missingId;
      }

      id = R.id.fl_year;
      FrameLayout flYear = ViewBindings.findChildViewById(rootView, id);
      // Checks run in field order, and only the first failure is reported. If fl_year and tv_year
      // were both absent, the message would name fl_year, because it is checked first.
      if (flYear == null) {
        break missingId;
      }

      id = R.id.gl_title;
      Guideline glTitle = ViewBindings.findChildViewById(rootView, id);
      if (glTitle == null) {
        break missingId;
      }

      id = R.id.group_select;
      Group groupSelect = ViewBindings.findChildViewById(rootView, id);
      if (groupSelect == null) {
        break missingId;
      }

      id = R.id.group_time_type;
      Group groupTimeType = ViewBindings.findChildViewById(rootView, id);
      if (groupTimeType == null) {
        break missingId;
      }

      id = R.id.group_time_type_2;
      Group groupTimeType2 = ViewBindings.findChildViewById(rootView, id);
      if (groupTimeType2 == null) {
        break missingId;
      }

      id = R.id.group_weekly;
      Group groupWeekly = ViewBindings.findChildViewById(rootView, id);
      if (groupWeekly == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_time_type_custom;
      ImageView ivTimeTypeCustom = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTypeCustom == null) {
        break missingId;
      }

      id = R.id.iv_time_type_day;
      ImageView ivTimeTypeDay = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTypeDay == null) {
        break missingId;
      }

      id = R.id.iv_time_type_half_year;
      ImageView ivTimeTypeHalfYear = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTypeHalfYear == null) {
        break missingId;
      }

      id = R.id.iv_time_type_month;
      ImageView ivTimeTypeMonth = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTypeMonth == null) {
        break missingId;
      }

      id = R.id.iv_time_type_week;
      ImageView ivTimeTypeWeek = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTypeWeek == null) {
        break missingId;
      }

      id = R.id.iv_time_type_year;
      ImageView ivTimeTypeYear = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeTypeYear == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      // The root is not searched for, only cast. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the seventeen lookups above have succeeded.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_select_by_day;
      TextView tvSelectByDay = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectByDay == null) {
        break missingId;
      }

      id = R.id.tv_select_by_month;
      TextView tvSelectByMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectByMonth == null) {
        break missingId;
      }

      id = R.id.tv_time_type_custom;
      TextView tvTimeTypeCustom = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTypeCustom == null) {
        break missingId;
      }

      id = R.id.tv_time_type_day;
      TextView tvTimeTypeDay = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTypeDay == null) {
        break missingId;
      }

      id = R.id.tv_time_type_half_year;
      TextView tvTimeTypeHalfYear = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTypeHalfYear == null) {
        break missingId;
      }

      id = R.id.tv_time_type_month;
      TextView tvTimeTypeMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTypeMonth == null) {
        break missingId;
      }

      id = R.id.tv_time_type_week;
      TextView tvTimeTypeWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTypeWeek == null) {
        break missingId;
      }

      id = R.id.tv_time_type_year;
      TextView tvTimeTypeYear = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTypeYear == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // The last check. Reaching the return below means every required id resolved to a view.
      id = R.id.vp_calendar;
      ViewPager2 vpCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vpCalendar == null) {
        break missingId;
      }

      // The root is passed twice, once for the private field and once as rootView2 for the public
      // one.
      return new FragmentTaskDateTimeBinding((ConstraintLayout) rootView, bgSelect, bgTimeType,
          flMonth, flYear, glTitle, groupSelect, groupTimeType, groupTimeType2, groupWeekly, ivClose,
          ivTimeTypeCustom, ivTimeTypeDay, ivTimeTypeHalfYear, ivTimeTypeMonth, ivTimeTypeWeek,
          ivTimeTypeYear, line1, rootView2, textView, textView2, textView3, textView4, textView5,
          textView6, textView7, tvMonth, tvReset, tvSelectByDay, tvSelectByMonth, tvTimeTypeCustom,
          tvTimeTypeDay, tvTimeTypeHalfYear, tvTimeTypeMonth, tvTimeTypeWeek, tvTimeTypeYear,
          tvTitle, tvToday, tvYear, vpCalendar);
    }
    // Turns the integer id into its full resource name, which ends in id/ plus the entry, so the
    // message names the layout id. An id unknown to these resources would make getResourceName
    // throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a layout that does not match this binding. Both inflate overloads pass it on to
    // their callers unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
