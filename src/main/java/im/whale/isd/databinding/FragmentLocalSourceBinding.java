/*
 * Resolves ten views of fragment_local_source under a ConstraintLayout root and keeps them in
 * final public fields: the cl_local_out group, two ImageViews, a LinearLayout, the
 * SmartRefreshLayout, two RecyclerViews and three TextViews. Callers either inflate through this
 * class or bind a tree they already have, and every path ends in bind, so its checks apply to
 * both. A binding exists only when every view was found; otherwise a NullPointerException with the
 * resource name of the missing ID is thrown and nothing is returned.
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

/**
 * Holds the views of R.layout.fragment_local_source (the album's local tab, LocalSourceFragment).
 */
public final class FragmentLocalSourceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout clLocalOut;
  @NonNull
  public final ImageView ivImageSelect;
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
  public final TextView tvOut;
  @NonNull
  public final TextView tvQuit;
  @NonNull
  public final TextView tvSelectAll;
  private FragmentLocalSourceBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clLocalOut, @NonNull ImageView ivImageSelect, @NonNull ImageView ivSelectDate, @NonNull LinearLayout llEmpty, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvType, @NonNull RecyclerView rvVideo, @NonNull TextView tvOut, @NonNull TextView tvQuit, @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.clLocalOut = clLocalOut;
    this.ivImageSelect = ivImageSelect;
    this.ivSelectDate = ivSelectDate;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rvType = rvType;
    this.rvVideo = rvVideo;
    this.tvOut = tvOut;
    this.tvQuit = tvQuit;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent the root gets no layout params from a container, and the caller must attach
   * getRoot itself.
   */
  @NonNull
  public static FragmentLocalSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the inflated root itself rather than
    // parent; the manual addView keeps that return value and still honours attachToParent.
    View root = inflater.inflate(R.layout.fragment_local_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalSourceBinding bind(@NonNull View rootView) {
    int id;
    // Views are looked up in a fixed order and id is set before each lookup, so after a break it
    // holds the first missing one: if both rv_type and tv_out were absent, the message would name
    // rv_type. The lookups search only the views below rootView, not rootView itself.
    missingId: {
      id = R.id.cl_local_out;
      ConstraintLayout clLocalOut = ViewBindings.findChildViewById(rootView, id);
      if (clLocalOut == null) {
        break missingId;
      }

      id = R.id.iv_image_select;
      ImageView ivImageSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivImageSelect == null) {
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

      id = R.id.rv_type;
      RecyclerView rvType = ViewBindings.findChildViewById(rootView, id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.rv_video;
      RecyclerView rvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvVideo == null) {
        break missingId;
      }

      id = R.id.tv_out;
      TextView tvOut = ViewBindings.findChildViewById(rootView, id);
      if (tvOut == null) {
        break missingId;
      }

      id = R.id.tv_quit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // All ten lookups succeeded here; the cast assumes the layout's top element is a
      // ConstraintLayout and fails with ClassCastException otherwise.
      return new FragmentLocalSourceBinding((ConstraintLayout) rootView, clLocalOut, ivImageSelect, ivSelectDate, llEmpty, refreshLayout, rvType, rvVideo, tvOut, tvQuit, tvSelectAll);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message, and it throws Resources.NotFoundException itself if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
