/*
 * Holds typed references to the eight required views of the fragment_demo_local_source layout,
 * including two RecyclerViews, a SmartRefreshLayout and views named llEmpty, ivEmpty and tvEmpty.
 * inflate produces the view tree, and bind walks the ids in declaration order. It returns a
 * binding only when every id is present; the first absent id ends the walk with a
 * NullPointerException that names it.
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

public final class FragmentDemoLocalSourceBinding implements ViewBinding {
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
  public final RecyclerView rvType;

  @NonNull
  public final RecyclerView rvVideo;

  @NonNull
  public final TextView tvEmpty;

  private FragmentDemoLocalSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTypeFilter, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivSelectDate, @NonNull LinearLayout llEmpty,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvType,
      @NonNull RecyclerView rvVideo, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.clTypeFilter = clTypeFilter;
    this.ivEmpty = ivEmpty;
    this.ivSelectDate = ivSelectDate;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rvType = rvType;
    this.rvVideo = rvVideo;
    this.tvEmpty = tvEmpty;
  }

  /**
   * Returns the exact view passed to bind, not a copy, so it is either the view inflate produced
   * or the one the caller supplied.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoLocalSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from the root's layout attributes are not created; the
    // root only gets params when something later adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDemoLocalSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo_local_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoLocalSourceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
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
      // All lookups search from rootView, so ivEmpty and tvEmpty are found whether or not they sit
      // inside this LinearLayout.
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_type;
      // rv_type and rv_video are distinct ids holding the same class, so each must be present on
      // its own; one RecyclerView cannot satisfy both.
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Constructed only after all eight lookups succeed; the cast of rootView requires the
      // layout's root element to be a ConstraintLayout.
      return new FragmentDemoLocalSourceBinding((ConstraintLayout) rootView, clTypeFilter, ivEmpty,
          ivSelectDate, llEmpty, refreshLayout, rvType, rvVideo, tvEmpty);
    }
    // Example: if cl_type_filter, iv_empty and iv_select_date resolve but ll_empty does not, id
    // holds R.id.ll_empty here and the later four ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
