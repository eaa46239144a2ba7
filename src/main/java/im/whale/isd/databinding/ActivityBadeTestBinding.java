/*
 * Wraps an inflated activity_bade_test layout in an object that holds typed references to sixteen
 * of its descendant views plus its ConstraintLayout root. Both inflate overloads end in bind. bind
 * looks up each view by resource id in a fixed order and builds the instance only when every
 * lookup succeeds. Otherwise it throws a NullPointerException naming the first missing id. The
 * fields are final and set once in the private constructor, so callers read them directly and use
 * getRoot for the top view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ActivityBadeTestBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. bind casts the view it receives to
   * ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This and every public field below are non-null in any instance, because bind calls the
   * constructor only after every lookup has returned a view.
   */
  @NonNull
  public final RecyclerView badeList;

  @NonNull
  public final RecyclerView dataList;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLocalTip;

  @NonNull
  public final LinearLayout llBadeDataSwitch;

  @NonNull
  public final LinearLayout llCloud;

  @NonNull
  public final LinearLayout llLocal;

  @NonNull
  public final LinearLayout llMineBade;

  @NonNull
  public final LinearLayout llNoBade;

  @NonNull
  public final LinearLayout llNoData;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvAddBade;

  @NonNull
  public final TextView tvCloud;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvLocal;

  @NonNull
  public final TextView tvMineBadeTitle;

  /**
   * Private, so bind is the only way to get an instance. It stores the references exactly as bind
   * found them.
   */
  private ActivityBadeTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView badeList, @NonNull RecyclerView dataList, @NonNull ImageView ivBack,
      @NonNull ImageView ivLocalTip, @NonNull LinearLayout llBadeDataSwitch,
      @NonNull LinearLayout llCloud, @NonNull LinearLayout llLocal, @NonNull LinearLayout llMineBade,
      @NonNull LinearLayout llNoBade, @NonNull LinearLayout llNoData,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvAddBade, @NonNull TextView tvCloud,
      @NonNull TextView tvLeft, @NonNull TextView tvLocal, @NonNull TextView tvMineBadeTitle) {
    this.rootView = rootView;
    this.badeList = badeList;
    this.dataList = dataList;
    this.ivBack = ivBack;
    this.ivLocalTip = ivLocalTip;
    this.llBadeDataSwitch = llBadeDataSwitch;
    this.llCloud = llCloud;
    this.llLocal = llLocal;
    this.llMineBade = llMineBade;
    this.llNoBade = llNoBade;
    this.llNoData = llNoData;
    this.titleBar = titleBar;
    this.tvAddBade = tvAddBade;
    this.tvCloud = tvCloud;
    this.tvLeft = tvLeft;
    this.tvLocal = tvLocal;
    this.tvMineBadeTitle = tvMineBadeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBadeTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no LayoutParams from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBadeTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build fitting LayoutParams for the root, but attach
    // is false so that inflate returns the layout root rather than the parent. Attaching happens
    // separately below, so bind always receives the layout's own top view.
    View root = inflater.inflate(R.layout.activity_bade_test, parent, false);
    // The parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the sixteen ids in the same order as the fields are declared. For example, if both
   * data_list and tv_local are absent, only data_list is reported, because the search stops at the
   * first failure.
   */
  @NonNull
  public static ActivityBadeTestBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    // A break out of this labeled block skips the return and lands on the throw below, with id
    // still holding the id of the lookup that failed.
    missingId: {
      // id is reassigned before every lookup, so at any break it names exactly the view that was
      // not found. findChildViewById returns null rather than throwing when no view has the id.
      id = R.id.bade_list;
      RecyclerView badeList = ViewBindings.findChildViewById(rootView, id);
      if (badeList == null) {
        break missingId;
      }

      id = R.id.data_list;
      RecyclerView dataList = ViewBindings.findChildViewById(rootView, id);
      if (dataList == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_local_tip;
      ImageView ivLocalTip = ViewBindings.findChildViewById(rootView, id);
      if (ivLocalTip == null) {
        break missingId;
      }

      id = R.id.ll_bade_data_switch;
      LinearLayout llBadeDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (llBadeDataSwitch == null) {
        break missingId;
      }

      id = R.id.ll_cloud;
      LinearLayout llCloud = ViewBindings.findChildViewById(rootView, id);
      if (llCloud == null) {
        break missingId;
      }

      id = R.id.ll_local;
      LinearLayout llLocal = ViewBindings.findChildViewById(rootView, id);
      if (llLocal == null) {
        break missingId;
      }

      id = R.id.ll_mine_bade;
      LinearLayout llMineBade = ViewBindings.findChildViewById(rootView, id);
      if (llMineBade == null) {
        break missingId;
      }

      id = R.id.ll_no_bade;
      LinearLayout llNoBade = ViewBindings.findChildViewById(rootView, id);
      if (llNoBade == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout llNoData = ViewBindings.findChildViewById(rootView, id);
      if (llNoData == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_bade;
      TextView tvAddBade = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBade == null) {
        break missingId;
      }

      id = R.id.tv_cloud;
      TextView tvCloud = ViewBindings.findChildViewById(rootView, id);
      if (tvCloud == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_local;
      TextView tvLocal = ViewBindings.findChildViewById(rootView, id);
      if (tvLocal == null) {
        break missingId;
      }

      id = R.id.tv_mine_bade_title;
      TextView tvMineBadeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMineBadeTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // ConstraintLayout. That error is separate from the missing-view error.
      return new ActivityBadeTestBinding((ConstraintLayout) rootView, badeList, dataList, ivBack,
          ivLocalTip, llBadeDataSwitch, llCloud, llLocal, llMineBade, llNoBade, llNoData, titleBar,
          tvAddBade, tvCloud, tvLeft, tvLocal, tvMineBadeTitle);
    }
    // getResourceName gives the package:type/entry form. If ll_cloud is the first absent view, the
    // message ends with id/ll_cloud.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
