/*
 * Binds the activity_task_offline_inspection_detail_share layout, whose root is a LinearLayout, to
 * four required child views. inflate creates the layout and delegates to bind, which looks up each
 * child by id and fails on the first missing one, and the private constructor stores the results
 * in final fields.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskOfflineInspectionDetailShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvSavaShare;

  private ActivityTaskOfflineInspectionDetailShareBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView,
      @NonNull ViewTopTitleBar titleBar, @NonNull TextView tvSavaShare) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.tvSavaShare = tvSavaShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInspectionDetailShareBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionDetailShareBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so bind receives the inflated root and not parent.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_detail_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order recyclerView, scroll_view, title_bar, tv_sava_share, and the first
   * null leaves id on that entry. The root is cast to LinearLayout, so a root of another type
   * throws ClassCastException even when all four children exist.
   */
  @NonNull
  public static ActivityTaskOfflineInspectionDetailShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Here scroll_view is read as a plain ScrollView, and if the view under that id has a
      // different class, this assignment throws ClassCastException.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_sava_share;
      TextView tvSavaShare = ViewBindings.findChildViewById(rootView, id);
      if (tvSavaShare == null) {
        break missingId;
      }

      return new ActivityTaskOfflineInspectionDetailShareBinding((LinearLayout) rootView,
          recyclerView, scrollView, titleBar, tvSavaShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
