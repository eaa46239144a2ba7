/*
 * Wraps the inflated fragment_demo_remote_source layout and gives callers typed, non-null
 * references to its eight child views, so they can use fields instead of repeated lookups. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each view once and either
 * builds the instance through the private constructor or throws, naming the first absent ID. The
 * root must be a ConstraintLayout, since bind casts it, and getRoot hands that same view back.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;

public final class FragmentDemoRemoteSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clTypeFilter;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivSelectDate;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvAll;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private FragmentDemoRemoteSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTypeFilter, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivSelectDate, @NonNull LinearLayout llEmpty,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvAll,
      @NonNull RecyclerView rvType, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.clTypeFilter = clTypeFilter;
    this.ivEmpty = ivEmpty;
    this.ivSelectDate = ivSelectDate;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rvAll = rvAll;
    this.rvType = rvType;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoRemoteSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoRemoteSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so a given parent only supplies
    // layout parameters and attaching is done explicitly below. attachToParent set to true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_demo_remote_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoRemoteSourceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be reported by name.
    int id;
    // A break leaves this block and skips the return, so the lines after it run only with id
    // holding the view that was not found; later IDs are never checked.
    missingId: {
      id = R.id.cl_type_filter;
      ConstraintLayout clTypeFilter = ViewBindings.findChildViewById(rootView, id);
      if (clTypeFilter == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_select_date;
      ImageView ivSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectDate == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_all;
      RecyclerView rvAll = ViewBindings.findChildViewById(rootView, id);
      if (rvAll == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentDemoRemoteSourceBinding((ConstraintLayout) rootView, clTypeFilter, ivEmpty,
          ivSelectDate, llEmpty, refreshLayout, rvAll, rvType, tvEmpty);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so an absent rv_type
    // yields a message ending in id/rv_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
