/*
 * Wraps the view tree of the fragment_remote_source layout and exposes its ten required children
 * as final fields, so callers reach them without their own lookups. Both inflate overloads build
 * the tree from the layout resource and pass it to bind, while bind on its own serves a tree that
 * already exists. bind checks every child for presence before it calls the private constructor, so
 * an instance is either fully populated or never created, and its fields never change afterwards.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;

public final class FragmentRemoteSourceBinding implements ViewBinding {
  /**
   * Top of the bound tree; kept private and handed out only through getRoot.
   */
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
  public final RelativeLayout rlEditBar;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvAll;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private so that the only way to get an instance is through bind, which has already rejected
   * any missing child.
   */
  private FragmentRemoteSourceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTypeFilter, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivSelectDate, @NonNull LinearLayout llEmpty,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlEditBar,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rvAll,
      @NonNull RecyclerView rvType, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.clTypeFilter = clTypeFilter;
    this.ivEmpty = ivEmpty;
    this.ivSelectDate = ivSelectDate;
    this.llEmpty = llEmpty;
    this.refreshLayout = refreshLayout;
    this.rlEditBar = rlEditBar;
    this.rlTitle = rlTitle;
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
  public static FragmentRemoteSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: there is no parent, so nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can derive layout params from
    // it without adding the view; attaching is then done by hand below. When attachToParent is
    // true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_remote_source, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteSourceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and lands on the
    // throw below with id still holding the identifier that was not found.
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the first
      // one; for example, a tree lacking both iv_empty and tv_empty reports iv_empty.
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

      id = R.id.rl_edit_bar;
      RelativeLayout rlEditBar = ViewBindings.findChildViewById(rootView, id);
      if (rlEditBar == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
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

      // The cast requires the root of the bound tree to be a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new FragmentRemoteSourceBinding((ConstraintLayout) rootView, clTypeFilter, ivEmpty,
          ivSelectDate, llEmpty, refreshLayout, rlEditBar, rlTitle, rvAll, rvType, tvEmpty);
    }
    // Reached only after a failed lookup; converts the numeric id into its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
