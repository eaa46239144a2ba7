/*
 * Binds the activity_server_history layout's ConstraintLayout root and nine child views, among
 * them a SmartRefreshLayout and a RecyclerView, to final typed fields. Both inflate overloads end
 * in bind. bind looks up each ID in a fixed order and builds the binding only when all nine are
 * present; otherwise it throws a NullPointerException naming the first missing ID. Callers that
 * already hold the inflated root can call bind directly, and getRoot hands back that root for
 * display.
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

public final class ActivityServerHistoryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the inflated view to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView isdWebTitle;

  @NonNull
  public final ImageView ivTopLeftIcon;

  @NonNull
  public final ImageView ivTopRightMenuClose;

  @NonNull
  public final ImageView ivTopRightMenuMore;

  @NonNull
  public final LinearLayout llServerHistoryEmpty;

  @NonNull
  public final LinearLayout llTopMenus;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvServerHistory;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * Only bind calls this, after every argument has passed its null check, which is why the fields
   * can be declared NonNull.
   */
  private ActivityServerHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView isdWebTitle, @NonNull ImageView ivTopLeftIcon,
      @NonNull ImageView ivTopRightMenuClose, @NonNull ImageView ivTopRightMenuMore,
      @NonNull LinearLayout llServerHistoryEmpty, @NonNull LinearLayout llTopMenus,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvServerHistory,
      @NonNull ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.isdWebTitle = isdWebTitle;
    this.ivTopLeftIcon = ivTopLeftIcon;
    this.ivTopRightMenuClose = ivTopRightMenuClose;
    this.ivTopRightMenuMore = ivTopRightMenuMore;
    this.llServerHistoryEmpty = llServerHistoryEmpty;
    this.llTopMenus = llTopMenus;
    this.refreshLayout = refreshLayout;
    this.rvServerHistory = rvServerHistory;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the returned root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; parent only supplies layout parameters,
    // and the block below does the adding.
    View root = inflater.inflate(R.layout.activity_server_history, parent, false);
    // A true flag with a null parent reaches addView on null, so callers must pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view so its ID can be reported.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id naming the view that was not
    // found, and control falls to the shared throw below.
    missingId: {
      id = R.id.isd_web_title;
      TextView isdWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (isdWebTitle == null) {
        break missingId;
      }

      id = R.id.iv_top_left_icon;
      ImageView ivTopLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTopLeftIcon == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_close;
      ImageView ivTopRightMenuClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuClose == null) {
        break missingId;
      }

      id = R.id.iv_top_right_menu_more;
      ImageView ivTopRightMenuMore = ViewBindings.findChildViewById(rootView, id);
      if (ivTopRightMenuMore == null) {
        break missingId;
      }

      id = R.id.ll_server_history_empty;
      LinearLayout llServerHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llServerHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.ll_top_menus;
      LinearLayout llTopMenus = ViewBindings.findChildViewById(rootView, id);
      if (llTopMenus == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      // A view found under this ID but of another class fails this typed assignment with a
      // ClassCastException rather than giving a null result.
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_server_history;
      RecyclerView rvServerHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvServerHistory == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reaching here means all nine lookups returned views; the root cast throws
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new ActivityServerHistoryBinding((ConstraintLayout) rootView, isdWebTitle,
          ivTopLeftIcon, ivTopRightMenuClose, ivTopRightMenuMore, llServerHistoryEmpty, llTopMenus,
          refreshLayout, rvServerHistory, titleBar);
    }
    // The resource name, in package:type/entry form, makes the error readable; for example, it
    // ends in id/title_bar if only the title bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
