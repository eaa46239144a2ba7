/*
 * Holds typed references to the views of the activity_video_capture layout so callers reach them
 * without repeated lookups. Callers either call inflate, which inflates the layout and hands its
 * root to bind, or call bind directly on a root that is already inflated. bind looks up each
 * required child by id in a fixed order and stops at the first one that is absent, throwing an
 * exception that carries that id's resource name. Otherwise the constructor sets every field once,
 * and no field changes afterwards.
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

public final class ActivityVideoCaptureBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast to ConstraintLayout in bind and handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrowDown;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivUpload;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView recyclerViewImg;

  @NonNull
  public final RecyclerView recyclerViewVideo;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final RelativeLayout rlUpload;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vDownload;

  @NonNull
  public final View vUpload;

  /**
   * Private, so instances come only from bind, and only after every lookup has found its view; no
   * field can therefore hold null.
   */
  private ActivityVideoCaptureBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivArrowDown,
      @NonNull ImageView ivBack, @NonNull ImageView ivDate, @NonNull ImageView ivDownload,
      @NonNull ImageView ivEmpty, @NonNull ImageView ivUpload, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llTitle, @NonNull RecyclerView recyclerViewImg,
      @NonNull RecyclerView recyclerViewVideo, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RelativeLayout rlDownload, @NonNull RelativeLayout rlUpload,
      @NonNull ConstraintLayout titleBar, @NonNull TextView tvEmpty, @NonNull TextView tvTitle,
      @NonNull View vDownload, @NonNull View vUpload) {
    this.rootView = rootView;
    this.ivArrowDown = ivArrowDown;
    this.ivBack = ivBack;
    this.ivDate = ivDate;
    this.ivDownload = ivDownload;
    this.ivEmpty = ivEmpty;
    this.ivUpload = ivUpload;
    this.llEmpty = llEmpty;
    this.llTitle = llTitle;
    this.recyclerViewImg = recyclerViewImg;
    this.recyclerViewVideo = recyclerViewVideo;
    this.refreshLayout = refreshLayout;
    this.rlDownload = rlDownload;
    this.rlUpload = rlUpload;
    this.titleBar = titleBar;
    this.tvEmpty = tvEmpty;
    this.tvTitle = tvTitle;
    this.vDownload = vDownload;
    this.vUpload = vUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater creates no layout params for the root, so the root's layout_
    // attributes take effect only once some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. The parent, when given, still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_video_capture, parent, false);
    // Attaching is done by hand after inflating so that root still refers to the inflated view. A
    // true flag with a null parent makes the next line throw NullPointerException, so callers who
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so they validate the views exactly as a direct bind call
    // would.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCaptureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any break leaves this block with id still holding the id that just failed, and skips the
    // return, so control falls through to the error report. Example: if iv_date is absent,
    // iv_arrow_down and iv_back are found first, and the break leaves id equal to R.id.iv_date.
    missingId: {
      id = R.id.iv_arrow_down;
      // findChildViewById searches the descendants of rootView; the result is assigned without a
      // cast check, so a view of another class under this id would fail when used as an ImageView.
      ImageView ivArrowDown = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowDown == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_date;
      ImageView ivDate = ViewBindings.findChildViewById(rootView, id);
      if (ivDate == null) {
        break missingId;
      }

      id = R.id.iv_download;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewImg;
      RecyclerView recyclerViewImg = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewImg == null) {
        break missingId;
      }

      id = R.id.recyclerViewVideo;
      RecyclerView recyclerViewVideo = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVideo == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.rl_upload;
      RelativeLayout rlUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlUpload == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_download;
      View vDownload = ViewBindings.findChildViewById(rootView, id);
      if (vDownload == null) {
        break missingId;
      }

      id = R.id.v_upload;
      View vUpload = ViewBindings.findChildViewById(rootView, id);
      if (vUpload == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityVideoCaptureBinding((ConstraintLayout) rootView, ivArrowDown, ivBack,
          ivDate, ivDownload, ivEmpty, ivUpload, llEmpty, llTitle, recyclerViewImg,
          recyclerViewVideo, refreshLayout, rlDownload, rlUpload, titleBar, tvEmpty, tvTitle,
          vDownload, vUpload);
    }
    // Converting the numeric id to its resource name makes the message name the missing view
    // rather than show an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first missing view; any later ones surface only after this one is added to
    // the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
