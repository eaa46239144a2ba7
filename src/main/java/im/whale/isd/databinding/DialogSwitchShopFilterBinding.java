/*
 * Wraps the inflated dialog_switch_shop_filter layout in one object that holds typed references to
 * its FrameLayout root and fifteen child views. A caller either hands a LayoutInflater to one of
 * the two inflate methods, which inflate the layout and pass its root on, or hands an already
 * inflated root straight to bind. bind resolves the ids one after another and calls the private
 * constructor only when every lookup has succeeded, so an instance never holds a null view. The
 * first id that cannot be found ends the lookup with a NullPointerException naming that resource.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class DialogSwitchShopFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view below is found by bind from the R.id of the same spelling and is set once, by
   * the constructor.
   */
  @NonNull
  public final ConstraintLayout clDeviceFilter;

  @NonNull
  public final ConstraintLayout emptyLabelListView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCycleTask;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final RecyclerView labelList;

  @NonNull
  public final View line1;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvAddAFilter;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDeviceFilter;

  @NonNull
  public final TextView tvEmptyText;

  @NonNull
  public final TextView tvLabelFilter;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so every instance comes from bind, either directly or through
   * inflate, and therefore every argument has already been found.
   */
  private DialogSwitchShopFilterBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clDeviceFilter, @NonNull ConstraintLayout emptyLabelListView,
      @NonNull ImageView ivClose, @NonNull ImageView ivCycleTask, @NonNull ImageView ivEmpty,
      @NonNull RecyclerView labelList, @NonNull View line1, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvAddAFilter, @NonNull TextView tvConfirm, @NonNull TextView tvDeviceFilter,
      @NonNull TextView tvEmptyText, @NonNull TextView tvLabelFilter, @NonNull TextView tvReset,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clDeviceFilter = clDeviceFilter;
    this.emptyLabelListView = emptyLabelListView;
    this.ivClose = ivClose;
    this.ivCycleTask = ivCycleTask;
    this.ivEmpty = ivEmpty;
    this.labelList = labelList;
    this.line1 = line1;
    this.rlTop = rlTop;
    this.tvAddAFilter = tvAddAFilter;
    this.tvConfirm = tvConfirm;
    this.tvDeviceFilter = tvDeviceFilter;
    this.tvEmptyText = tvEmptyText;
    this.tvLabelFilter = tvLabelFilter;
    this.tvReset = tvReset;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root view gets no layout params from a
   * parent.
   */
  @NonNull
  public static DialogSwitchShopFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchShopFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent. When a parent is given it is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.dialog_switch_shop_filter, parent, false);
    // A true attachToParent needs a non-null parent, because parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a child is missing the exception is thrown after the root
    // has already been added to the parent.
    return bind(root);
  }

  @NonNull
  public static DialogSwitchShopFilterBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Any failed lookup breaks out to the error path below. Control cannot fall off the end of the
    // block because it ends in a return. Lookups run in the order written: if iv_close and
    // tv_title are both absent, iv_close is the one reported.
    missingId: {
      id = R.id.cl_device_filter;
      // The typed local forces a cast, so a view that has this id but the wrong class throws
      // ClassCastException here instead of being reported as missing.
      ConstraintLayout clDeviceFilter = ViewBindings.findChildViewById(rootView, id);
      if (clDeviceFilter == null) {
        break missingId;
      }

      id = R.id.empty_label_list_view;
      ConstraintLayout emptyLabelListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLabelListView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cycle_task;
      ImageView ivCycleTask = ViewBindings.findChildViewById(rootView, id);
      if (ivCycleTask == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.label_list;
      RecyclerView labelList = ViewBindings.findChildViewById(rootView, id);
      if (labelList == null) {
        break missingId;
      }

      id = R.id.line1;
      // line1 is a plain View, so a view of any class with this id is accepted.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_add_a_filter;
      TextView tvAddAFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvAddAFilter == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_device_filter;
      TextView tvDeviceFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceFilter == null) {
        break missingId;
      }

      id = R.id.tv_empty_text;
      TextView tvEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyText == null) {
        break missingId;
      }

      id = R.id.tv_label_filter;
      TextView tvLabelFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelFilter == null) {
        break missingId;
      }

      id = R.id.tv_reset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all fifteen lookups have passed, so a root of
      // another type fails here with ClassCastException.
      return new DialogSwitchShopFilterBinding((FrameLayout) rootView, clDeviceFilter,
          emptyLabelListView, ivClose, ivCycleTask, ivEmpty, labelList, line1, rlTop, tvAddAFilter,
          tvConfirm, tvDeviceFilter, tvEmptyText, tvLabelFilter, tvReset, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
