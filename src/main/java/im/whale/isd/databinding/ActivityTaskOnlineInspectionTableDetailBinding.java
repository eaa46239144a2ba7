/*
 * Binds the table detail layout, which combines a tab strip, a pager, a title bar and a confirm
 * row, to typed fields. Callers go through inflate or bind, and both reach bind. bind looks up six
 * ids in a fixed order and constructs the binding only when every one is present; otherwise it
 * throws a NullPointerException that names the first missing id. The binding holds only these
 * references and its root.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityTaskOnlineInspectionTableDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound as a plain View, so only generic View methods are available on it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llConfirm;

  /**
   * TabLayout and ViewPager are stored as separate fields; nothing in this binding links them, so
   * any connection between them is made by the caller.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTaskOnlineInspectionTableDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull LinearLayout llConfirm, @NonNull TabLayout tabLayout,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvConfirm,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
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
  public static ActivityTaskOnlineInspectionTableDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionTableDetailBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated with attachToRoot false so the returned view is the layout root; it is
    // then attached by hand when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_task_online_inspection_table_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOnlineInspectionTableDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is then reported.
    int id;
    missingId: {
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

      // Typed as the Material TabLayout; a view of another class under tab_layout fails with
      // ClassCastException at this assignment instead of being reported missing.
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

      // Reached only after all six lookups succeed; the cast requires the layout root to be a
      // ConstraintLayout, matching the return type of getRoot.
      return new ActivityTaskOnlineInspectionTableDetailBinding((ConstraintLayout) rootView, line,
          llConfirm, tabLayout, titleBar, tvConfirm, viewPager);
    }
    // Converts the failing int id to its resource name, so the exception identifies which of the
    // six views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
