/*
 * Inflates or wraps the fragment_task layout and exposes its root ConstraintLayout, its descendant
 * views and one nested binding as final fields. The two inflate overloads funnel into bind. bind
 * finds each required view by id and builds the instance through the private constructor only
 * after all lookups succeed. If any id is absent, bind throws NullPointerException naming the
 * first absent id in lookup order. A view whose class differs from its field fails with
 * ClassCastException at the assignment instead.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.task.widget.FloatImageView;

public final class FragmentTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatImageView floatButton;

  /**
   * Unlike the other fields, this holds a binding object rather than a View, and the included
   * layout's views are reached through it.
   */
  @NonNull
  public final IncludeEmptyViewBinding includeEmpty;

  @NonNull
  public final ImageView ivIInitiated;

  @NonNull
  public final ImageView ivPending;

  @NonNull
  public final ImageView ivProcessed;

  @NonNull
  public final LinearLayout llCcMe;

  @NonNull
  public final LinearLayout llIInitiated;

  @NonNull
  public final LinearLayout llPending;

  @NonNull
  public final LinearLayout llProcessed;

  @NonNull
  public final LinearLayout llStatus;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvTaskType;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvCcMe;

  @NonNull
  public final TextView tvIInitiated;

  @NonNull
  public final TextView tvPending;

  @NonNull
  public final TextView tvProcessed;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking it
   * is non-null.
   */
  private FragmentTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatImageView floatButton, @NonNull IncludeEmptyViewBinding includeEmpty,
      @NonNull ImageView ivIInitiated, @NonNull ImageView ivPending, @NonNull ImageView ivProcessed,
      @NonNull LinearLayout llCcMe, @NonNull LinearLayout llIInitiated,
      @NonNull LinearLayout llPending, @NonNull LinearLayout llProcessed,
      @NonNull LinearLayout llStatus, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvTaskType, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvCcMe, @NonNull TextView tvIInitiated, @NonNull TextView tvPending,
      @NonNull TextView tvProcessed, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.floatButton = floatButton;
    this.includeEmpty = includeEmpty;
    this.ivIInitiated = ivIInitiated;
    this.ivPending = ivPending;
    this.ivProcessed = ivProcessed;
    this.llCcMe = llCcMe;
    this.llIInitiated = llIInitiated;
    this.llPending = llPending;
    this.llProcessed = llProcessed;
    this.llStatus = llStatus;
    this.refreshLayout = refreshLayout;
    this.rvTaskType = rvTaskType;
    this.scrollView = scrollView;
    this.tvCcMe = tvCcMe;
    this.tvIInitiated = tvIInitiated;
    this.tvPending = tvPending;
    this.tvProcessed = tvProcessed;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested. With true, LayoutInflater would
    // return parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.fragment_task, parent, false);
    // This requires a non-null parent when attachToParent is true, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaskBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block, leaving id set to the id that was not
    // found, and falls through to the throw below.
    missingId: {
      // Lookups run in field order, which is alphabetical by id. For example, if both ll_status
      // and tv_pending are absent, the error names ll_status.
      id = R.id.float_button;
      // findChildViewById returns a generic type. If the view with this id is not a
      // FloatImageView, the assignment throws ClassCastException rather than taking the
      // missing-view path.
      FloatImageView floatButton = ViewBindings.findChildViewById(rootView, id);
      if (floatButton == null) {
        break missingId;
      }

      id = R.id.include_empty;
      // Typed as a plain View because only the binding built from it is stored, not the view
      // itself.
      View includeEmpty = ViewBindings.findChildViewById(rootView, id);
      if (includeEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws propagates out
      // unchanged and bypasses the missing-id message below.
      IncludeEmptyViewBinding binding__includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

      id = R.id.iv_i_initiated;
      ImageView ivIInitiated = ViewBindings.findChildViewById(rootView, id);
      if (ivIInitiated == null) {
        break missingId;
      }

      id = R.id.iv_pending;
      ImageView ivPending = ViewBindings.findChildViewById(rootView, id);
      if (ivPending == null) {
        break missingId;
      }

      id = R.id.iv_processed;
      ImageView ivProcessed = ViewBindings.findChildViewById(rootView, id);
      if (ivProcessed == null) {
        break missingId;
      }

      id = R.id.ll_cc_me;
      LinearLayout llCcMe = ViewBindings.findChildViewById(rootView, id);
      if (llCcMe == null) {
        break missingId;
      }

      id = R.id.ll_i_initiated;
      LinearLayout llIInitiated = ViewBindings.findChildViewById(rootView, id);
      if (llIInitiated == null) {
        break missingId;
      }

      id = R.id.ll_pending;
      LinearLayout llPending = ViewBindings.findChildViewById(rootView, id);
      if (llPending == null) {
        break missingId;
      }

      id = R.id.ll_processed;
      LinearLayout llProcessed = ViewBindings.findChildViewById(rootView, id);
      if (llProcessed == null) {
        break missingId;
      }

      id = R.id.ll_status;
      LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_task_type;
      RecyclerView rvTaskType = ViewBindings.findChildViewById(rootView, id);
      if (rvTaskType == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_cc_me;
      TextView tvCcMe = ViewBindings.findChildViewById(rootView, id);
      if (tvCcMe == null) {
        break missingId;
      }

      id = R.id.tv_i_initiated;
      TextView tvIInitiated = ViewBindings.findChildViewById(rootView, id);
      if (tvIInitiated == null) {
        break missingId;
      }

      id = R.id.tv_pending;
      TextView tvPending = ViewBindings.findChildViewById(rootView, id);
      if (tvPending == null) {
        break missingId;
      }

      id = R.id.tv_processed;
      TextView tvProcessed = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessed == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a missing child is reported before a
      // wrong root type.
      return new FragmentTaskBinding((ConstraintLayout) rootView, floatButton, binding__includeEmpty,
          ivIInitiated, ivPending, ivProcessed, llCcMe, llIInitiated, llPending, llProcessed,
          llStatus, refreshLayout, rvTaskType, scrollView, tvCcMe, tvIInitiated, tvPending,
          tvProcessed, viewPager);
    }
    // The resource name comes back as package:type/entry. A missing view_pager, for example,
    // yields a message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
