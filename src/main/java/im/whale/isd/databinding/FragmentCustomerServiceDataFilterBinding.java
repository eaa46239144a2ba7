/*
 * Wraps one inflated fragment_customer_service_data_filter layout in an object that exposes its
 * child views as typed final fields, so callers need no repeated lookups or casts. Both inflate
 * overloads build the view tree with the LayoutInflater and pass its root to bind. bind finds each
 * of 21 required child ids under that root and, only when all are found, calls the private
 * constructor. The layout root is held twice: in the private root field returned by getRoot and in
 * the public rootView field, and both point at the same ConstraintLayout.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentCustomerServiceDataFilterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it and rootView with casts of the same view, so the two are
   * interchangeable.
   */
  @NonNull
  private final ConstraintLayout root;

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
  public final View lineScenes;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llSelectDayRange;

  @NonNull
  public final LinearLayout llSelectDayRangeDisplay;

  /**
   * Same object as root, not a child view: bind passes its argument cast to ConstraintLayout once
   * for root and once as rootView_ for this field.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView scenesList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView selectDataScenesTitle;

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
   * Private, so instances come only from bind, which has already null-checked every child view;
   * the constructor just stores them.
   */
  private FragmentCustomerServiceDataFilterBinding(@NonNull ConstraintLayout root,
      @NonNull TextView btnDateDayRangeConfirm, @NonNull TextView btnDateDayRangeReset,
      @NonNull TextView dateSelectDayRangeCustomTitle, @NonNull TextView dateSelectDayRangeTitle,
      @NonNull Guideline glTitle, @NonNull ImageView ivClose,
      @NonNull ImageView ivDateSelectDayRangeClear, @NonNull View line1, @NonNull View lineScenes,
      @NonNull RecyclerView list, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llSelectDayRange, @NonNull LinearLayout llSelectDayRangeDisplay,
      @NonNull ConstraintLayout rootView, @NonNull RecyclerView scenesList,
      @NonNull ScrollView scrollView, @NonNull TextView selectDataScenesTitle,
      @NonNull TextView tvSelectCustomDayRange, @NonNull TextView tvSelectDayRangeDate,
      @NonNull TextView tvSelectDayRangeTitle, @NonNull TextView tvSelectedCustomDayRange,
      @NonNull TextView tvTitle) {
    this.root = root;
    this.btnDateDayRangeConfirm = btnDateDayRangeConfirm;
    this.btnDateDayRangeReset = btnDateDayRangeReset;
    this.dateSelectDayRangeCustomTitle = dateSelectDayRangeCustomTitle;
    this.dateSelectDayRangeTitle = dateSelectDayRangeTitle;
    this.glTitle = glTitle;
    this.ivClose = ivClose;
    this.ivDateSelectDayRangeClear = ivDateSelectDayRangeClear;
    this.line1 = line1;
    this.lineScenes = lineScenes;
    this.list = list;
    this.llBottom = llBottom;
    this.llSelectDayRange = llSelectDayRange;
    this.llSelectDayRangeDisplay = llSelectDayRangeDisplay;
    this.rootView = rootView;
    this.scenesList = scenesList;
    this.scrollView = scrollView;
    this.selectDataScenesTitle = selectDataScenesTitle;
    this.tvSelectCustomDayRange = tvSelectCustomDayRange;
    this.tvSelectDayRangeDate = tvSelectDayRangeDate;
    this.tvSelectDayRangeTitle = tvSelectDayRangeTitle;
    this.tvSelectedCustomDayRange = tvSelectedCustomDayRange;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCustomerServiceDataFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no container, so the inflater has no parent to build LayoutParams for the root
    // from; whoever later adds the root to a view group supplies its sizing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerServiceDataFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root can get LayoutParams built for that container, but never attaches
    // here, because an attaching inflate returns the parent rather than the inflated layout, and
    // bind would then search and cast the container.
    View root = inflater.inflate(R.layout.fragment_customer_service_data_filter, parent, false);
    // A true flag requires a non-null parent; with parent null, this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerServiceDataFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block: a failed lookup breaks out with id still holding the id that was not found,
    // so the code after the block can name it; the return at the block's end runs only when every
    // lookup succeeded.
    missingId: {
      // Lookups run in this fixed order and the first null ends binding, so if both gl_title and
      // tv_title were absent, the error would name gl_title only.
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

      id = R.id.line_scenes;
      View lineScenes = ViewBindings.findChildViewById(rootView, id);
      if (lineScenes == null) {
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

      // The cast runs after thirteen lookups and before the rest, so a root that is not a
      // ConstraintLayout throws ClassCastException here even when a later id such as scenes_list
      // is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.scenes_list;
      RecyclerView scenesList = ViewBindings.findChildViewById(rootView, id);
      if (scenesList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.select_data_scenes_title;
      TextView selectDataScenesTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectDataScenesTitle == null) {
        break missingId;
      }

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

      // The first argument and rootView_ are two casts of the same view, filling both the root and
      // rootView fields.
      return new FragmentCustomerServiceDataFilterBinding((ConstraintLayout) rootView,
          btnDateDayRangeConfirm, btnDateDayRangeReset, dateSelectDayRangeCustomTitle,
          dateSelectDayRangeTitle, glTitle, ivClose, ivDateSelectDayRangeClear, line1, lineScenes,
          list, llBottom, llSelectDayRange, llSelectDayRangeDisplay, rootView_, scenesList,
          scrollView, selectDataScenesTitle, tvSelectCustomDayRange, tvSelectDayRangeDate,
          tvSelectDayRangeTitle, tvSelectedCustomDayRange, tvTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name, ending in
    // id/ and the layout's id name, for the message; a missing view throws rather than yielding
    // null, so the @NonNull return always holds.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
