/*
 * Inflates or wraps the list_item_device_time_sync layout and keeps typed references to nine
 * children under a ConstraintLayout root: four ImageViews, two LinearLayouts and three TextViews.
 * Both inflate overloads end in bind. bind resolves the children one by one in a fixed order and
 * stops at the first ID it cannot find. Only when all nine are present does it cast the root and
 * construct the binding, so a binding instance never has a null child field. Otherwise it throws a
 * NullPointerException whose message carries the resource name of the missing ID.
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

import im.whale.isd.R;

public final class ListItemDeviceTimeSyncBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeviceSearchListItemActionSearch;

  @NonNull
  public final ImageView ivDeviceSearchListItemActionSync;

  @NonNull
  public final ImageView ivDeviceSearchListItemImg;

  @NonNull
  public final ImageView ivDeviceSearchListItemStatusSync;

  @NonNull
  public final LinearLayout llDeviceSearchListItemStatusFinish;

  @NonNull
  public final LinearLayout llDeviceSearchListItemStatusSync;

  @NonNull
  public final TextView tvDeviceSearchListConnFail;

  @NonNull
  public final TextView tvDeviceSearchListItemTitle;

  @NonNull
  public final TextView tvDeviceSearchListSyncFail;

  /**
   * This constructor is private, so the only way to obtain an instance is through bind, directly
   * or through an inflate overload, after every lookup has succeeded.
   */
  private ListItemDeviceTimeSyncBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeviceSearchListItemActionSearch,
      @NonNull ImageView ivDeviceSearchListItemActionSync,
      @NonNull ImageView ivDeviceSearchListItemImg,
      @NonNull ImageView ivDeviceSearchListItemStatusSync,
      @NonNull LinearLayout llDeviceSearchListItemStatusFinish,
      @NonNull LinearLayout llDeviceSearchListItemStatusSync,
      @NonNull TextView tvDeviceSearchListConnFail, @NonNull TextView tvDeviceSearchListItemTitle,
      @NonNull TextView tvDeviceSearchListSyncFail) {
    this.rootView = rootView;
    this.ivDeviceSearchListItemActionSearch = ivDeviceSearchListItemActionSearch;
    this.ivDeviceSearchListItemActionSync = ivDeviceSearchListItemActionSync;
    this.ivDeviceSearchListItemImg = ivDeviceSearchListItemImg;
    this.ivDeviceSearchListItemStatusSync = ivDeviceSearchListItemStatusSync;
    this.llDeviceSearchListItemStatusFinish = llDeviceSearchListItemStatusFinish;
    this.llDeviceSearchListItemStatusSync = llDeviceSearchListItemStatusSync;
    this.tvDeviceSearchListConnFail = tvDeviceSearchListConnFail;
    this.tvDeviceSearchListItemTitle = tvDeviceSearchListItemTitle;
    this.tvDeviceSearchListSyncFail = tvDeviceSearchListSyncFail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDeviceTimeSyncBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form passes a null parent and no attaching, so the view gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDeviceTimeSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's root and not the parent, which
    // only supplies layout params. addView attaches it when attachToParent is true, and that path
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_device_time_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDeviceTimeSyncBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding that view's ID.
    int id;
    // id is overwritten before each lookup, so at any break it names the view that was just
    // missing. For example, if the first four lookups succeed and
    // ll_device_search_list_item_status_finish is absent, the fifth check breaks out and the
    // message names that ID. The four later IDs are never checked, even if they are also missing.
    missingId: {
      id = R.id.iv_device_search_list_item_action_search;
      ImageView ivDeviceSearchListItemActionSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSearchListItemActionSearch == null) {
        break missingId;
      }

      id = R.id.iv_device_search_list_item_action_sync;
      ImageView ivDeviceSearchListItemActionSync = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSearchListItemActionSync == null) {
        break missingId;
      }

      id = R.id.iv_device_search_list_item_img;
      ImageView ivDeviceSearchListItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSearchListItemImg == null) {
        break missingId;
      }

      id = R.id.iv_device_search_list_item_status_sync;
      ImageView ivDeviceSearchListItemStatusSync = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSearchListItemStatusSync == null) {
        break missingId;
      }

      id = R.id.ll_device_search_list_item_status_finish;
      LinearLayout llDeviceSearchListItemStatusFinish = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceSearchListItemStatusFinish == null) {
        break missingId;
      }

      id = R.id.ll_device_search_list_item_status_sync;
      LinearLayout llDeviceSearchListItemStatusSync = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceSearchListItemStatusSync == null) {
        break missingId;
      }

      id = R.id.tv_device_search_list_conn_fail;
      TextView tvDeviceSearchListConnFail = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSearchListConnFail == null) {
        break missingId;
      }

      id = R.id.tv_device_search_list_item_title;
      TextView tvDeviceSearchListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSearchListItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_search_list_sync_fail;
      TextView tvDeviceSearchListSyncFail = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceSearchListSyncFail == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only here, after all nine children were found. A root of
      // another type therefore surfaces as ClassCastException only when no child is missing.
      return new ListItemDeviceTimeSyncBinding((ConstraintLayout) rootView,
          ivDeviceSearchListItemActionSearch, ivDeviceSearchListItemActionSync,
          ivDeviceSearchListItemImg, ivDeviceSearchListItemStatusSync,
          llDeviceSearchListItemStatusFinish, llDeviceSearchListItemStatusSync,
          tvDeviceSearchListConnFail, tvDeviceSearchListItemTitle, tvDeviceSearchListSyncFail);
    }
    // getResourceName resolves the numeric id to its full resource name, so the message identifies
    // the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
