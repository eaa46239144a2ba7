/*
 * Gives typed access to the views of the activity_task_offline_inspection_table_detail layout: a
 * ConstraintLayout root with seven required children, including a TabLayout and a ViewPager. Both
 * inflate methods end in bind, which resolves the ids in a fixed order. bind throws a
 * NullPointerException naming the first missing id; otherwise it hands every view to the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskOfflineInspectionTableDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMore;

  /**
   * Typed as plain View, so bind accepts any view class at R.id.line; code that needs a subtype
   * must cast it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llConfirm;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  /**
   * bind only finds this ViewPager and tabLayout; linking the two to each other is left to the
   * code that uses the binding.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * The argument order must match the call at the end of bind, which passes the views in lookup
   * order.
   */
  private ActivityTaskOfflineInspectionTableDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMore, @NonNull View line, @NonNull LinearLayout llConfirm,
      @NonNull TabLayout tabLayout, @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvConfirm,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.ivMore = ivMore;
    this.line = line;
    this.llConfirm = llConfirm;
    this.tabLayout = tabLayout;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInspectionTableDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionTableDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // returns the layout root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_table_detail, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionTableDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    // Ids are checked in the order below; for example, if both ll_confirm and view_pager are
    // missing, the exception names ll_confirm.
    missingId: {
      id = R.id.iv_more;
      ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_confirm;
      LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
      if (llConfirm == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityTaskOfflineInspectionTableDetailBinding((ConstraintLayout) rootView,
          ivMore, line, llConfirm, tabLayout, titleBar, tvConfirm, viewPager);
    }
    // id still holds the failed lookup's value, and getResourceName expands it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
