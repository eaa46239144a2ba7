/*
 * Holds typed references to the views of the activity_task_video_ai_camera_inspection layout so
 * callers avoid repeated id lookups. Both inflate overloads end in bind. bind looks up each
 * required id below the root in a fixed order and, on success, passes every view to the private
 * constructor. The first id that resolves to no view stops the lookups and raises a
 * NullPointerException naming that resource, so a binding is either complete or not created at
 * all. The fields are final and set once, and getRoot hands back the root that was bound.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.videoShop.widget.TimeCursor;
import im.whale.isd.videoDevice.widget.p2p.P2PVideoPlayer;

/**
 * Every public field is final and non-null once bind returns, because the constructor is reached
 * only after all lookups have found a view. The binding holds no state beyond these references.
 */
public final class ActivityTaskVideoAiCameraInspectionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object handed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnP2pLive;

  @NonNull
  public final ConstraintLayout clAiVideo;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivArrow2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivScreen;

  @NonNull
  public final ImageView ivUpload;

  /**
   * Held as a plain View, so only the id must match and bind accepts any widget class placed
   * there.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llArrow;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final ConstraintLayout llEvent;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llMask;

  @NonNull
  public final LinearLayout llSelectDate;

  /**
   * A project widget type: bind casts the view found under R.id.p2pVideo to it, so the layout's
   * element for that id must be this class or a subclass.
   */
  @NonNull
  public final P2PVideoPlayer p2pVideo;

  @NonNull
  public final RecyclerView recyclerEvent;

  @NonNull
  public final RecyclerView recyclerViewImg;

  @NonNull
  public final RecyclerView recyclerViewVideo;

  @NonNull
  public final ConstraintLayout rlCapture;

  @NonNull
  public final RelativeLayout rlDownload;

  @NonNull
  public final ConstraintLayout rlEvent;

  @NonNull
  public final RecyclerView rlLabel;

  @NonNull
  public final ConstraintLayout rlRecord;

  @NonNull
  public final RelativeLayout rlUpload;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Like p2pVideo, a project widget type; the layout must declare this class, or a subclass, under
   * R.id.time_cursor for bind to succeed.
   */
  @NonNull
  public final TimeCursor timeCursor;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final TextView tvCapture;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvEvent;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvShopName;

  /**
   * Held as a plain View, so any widget class under v_capture passes the lookup in bind.
   */
  @NonNull
  public final View vCapture;

  @NonNull
  public final View vDownload;

  @NonNull
  public final View vEvent;

  @NonNull
  public final View vMask1;

  @NonNull
  public final View vMask2;

  @NonNull
  public final View vMask3;

  @NonNull
  public final View vRecord;

  @NonNull
  public final View vUpload;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has returned a
   * view. Arguments are positional, and swapping two of the same type would still compile but bind
   * the wrong views to the fields.
   */
  private ActivityTaskVideoAiCameraInspectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnP2pLive, @NonNull ConstraintLayout clAiVideo,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivArrow,
      @NonNull ImageView ivArrow2, @NonNull ImageView ivBack, @NonNull ImageView ivCalendar,
      @NonNull ImageView ivDate, @NonNull ImageView ivDownload, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivScreen, @NonNull ImageView ivUpload, @NonNull View line,
      @NonNull LinearLayout llArrow, @NonNull LinearLayout llDate, @NonNull LinearLayout llEmpty,
      @NonNull ConstraintLayout llEvent, @NonNull LinearLayout llLabel,
      @NonNull LinearLayout llMask, @NonNull LinearLayout llSelectDate,
      @NonNull P2PVideoPlayer p2pVideo, @NonNull RecyclerView recyclerEvent,
      @NonNull RecyclerView recyclerViewImg, @NonNull RecyclerView recyclerViewVideo,
      @NonNull ConstraintLayout rlCapture, @NonNull RelativeLayout rlDownload,
      @NonNull ConstraintLayout rlEvent, @NonNull RecyclerView rlLabel,
      @NonNull ConstraintLayout rlRecord, @NonNull RelativeLayout rlUpload,
      @NonNull RecyclerView rvDate, @NonNull NestedScrollView scrollView,
      @NonNull TimeCursor timeCursor, @NonNull ConstraintLayout titleBar,
      @NonNull TextView tvCapture, @NonNull TextView tvDeviceName, @NonNull TextView tvEmpty,
      @NonNull TextView tvEvent, @NonNull TextView tvRecord, @NonNull TextView tvShopName,
      @NonNull View vCapture, @NonNull View vDownload, @NonNull View vEvent, @NonNull View vMask1,
      @NonNull View vMask2, @NonNull View vMask3, @NonNull View vRecord, @NonNull View vUpload) {
    // Plain stores with no checks; null safety rests on bind having rejected every missing view
    // before this point.
    this.rootView = rootView;
    this.btnP2pLive = btnP2pLive;
    this.clAiVideo = clAiVideo;
    this.clContent = clContent;
    this.ivArrow = ivArrow;
    this.ivArrow2 = ivArrow2;
    this.ivBack = ivBack;
    this.ivCalendar = ivCalendar;
    this.ivDate = ivDate;
    this.ivDownload = ivDownload;
    this.ivEmpty = ivEmpty;
    this.ivScreen = ivScreen;
    this.ivUpload = ivUpload;
    this.line = line;
    this.llArrow = llArrow;
    this.llDate = llDate;
    this.llEmpty = llEmpty;
    this.llEvent = llEvent;
    this.llLabel = llLabel;
    this.llMask = llMask;
    this.llSelectDate = llSelectDate;
    this.p2pVideo = p2pVideo;
    this.recyclerEvent = recyclerEvent;
    this.recyclerViewImg = recyclerViewImg;
    this.recyclerViewVideo = recyclerViewVideo;
    this.rlCapture = rlCapture;
    this.rlDownload = rlDownload;
    this.rlEvent = rlEvent;
    this.rlLabel = rlLabel;
    this.rlRecord = rlRecord;
    this.rlUpload = rlUpload;
    this.rvDate = rvDate;
    this.scrollView = scrollView;
    this.timeCursor = timeCursor;
    this.titleBar = titleBar;
    this.tvCapture = tvCapture;
    this.tvDeviceName = tvDeviceName;
    this.tvEmpty = tvEmpty;
    this.tvEvent = tvEvent;
    this.tvRecord = tvRecord;
    this.tvShopName = tvShopName;
    this.vCapture = vCapture;
    this.vDownload = vDownload;
    this.vEvent = vEvent;
    this.vMask1 = vMask1;
    this.vMask2 = vMask2;
    this.vMask3 = vMask3;
    this.vRecord = vRecord;
    this.vUpload = vUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind; after inflate this is the layout's own root, not the parent
    // it may have been added to.
    return rootView;
  }

  @NonNull
  public static ActivityTaskVideoAiCameraInspectionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into LayoutParams and
    // the view is left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskVideoAiCameraInspectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater would return the
    // parent instead of the layout root and bind would search the wrong view. The parent, when
    // given, still supplies LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_task_video_ai_camera_inspection, parent, false);
    // Attaching is done by hand here; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookup work happens in bind. A missing view throws from there even after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTaskVideoAiCameraInspectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the id that failed, and
    // the success path returns from inside. Code after the block therefore runs only when a view
    // is missing.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss; with both btn_p2p_live and
      // cl_ai_video absent, only btn_p2p_live is reported.
      id = R.id.btn_p2p_live;
      // findChildViewById searches the children of rootView and their descendants, returning null
      // when the id is absent. The generic result is cast to the declared type, so a view of
      // another class under this id fails with ClassCastException rather than producing null.
      TextView btnP2pLive = ViewBindings.findChildViewById(rootView, id);
      if (btnP2pLive == null) {
        break missingId;
      }

      id = R.id.cl_ai_video;
      ConstraintLayout clAiVideo = ViewBindings.findChildViewById(rootView, id);
      if (clAiVideo == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_arrow2;
      ImageView ivArrow2 = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_calendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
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

      id = R.id.iv_screen;
      ImageView ivScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivScreen == null) {
        break missingId;
      }

      id = R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_arrow;
      LinearLayout llArrow = ViewBindings.findChildViewById(rootView, id);
      if (llArrow == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = ViewBindings.findChildViewById(rootView, id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_event;
      ConstraintLayout llEvent = ViewBindings.findChildViewById(rootView, id);
      if (llEvent == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.ll_mask;
      LinearLayout llMask = ViewBindings.findChildViewById(rootView, id);
      if (llMask == null) {
        break missingId;
      }

      id = R.id.ll_select_date;
      LinearLayout llSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (llSelectDate == null) {
        break missingId;
      }

      // The id is spelled p2pVideo in the layout, unlike the snake_case ids around it, so the R
      // constant keeps that spelling.
      id = R.id.p2pVideo;
      P2PVideoPlayer p2pVideo = ViewBindings.findChildViewById(rootView, id);
      if (p2pVideo == null) {
        break missingId;
      }

      id = R.id.recycler_event;
      RecyclerView recyclerEvent = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEvent == null) {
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

      id = R.id.rl_capture;
      ConstraintLayout rlCapture = ViewBindings.findChildViewById(rootView, id);
      if (rlCapture == null) {
        break missingId;
      }

      id = R.id.rl_download;
      RelativeLayout rlDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlDownload == null) {
        break missingId;
      }

      id = R.id.rl_event;
      ConstraintLayout rlEvent = ViewBindings.findChildViewById(rootView, id);
      if (rlEvent == null) {
        break missingId;
      }

      id = R.id.rl_label;
      RecyclerView rlLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlLabel == null) {
        break missingId;
      }

      id = R.id.rl_record;
      ConstraintLayout rlRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlRecord == null) {
        break missingId;
      }

      id = R.id.rl_upload;
      RelativeLayout rlUpload = ViewBindings.findChildViewById(rootView, id);
      if (rlUpload == null) {
        break missingId;
      }

      id = R.id.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.time_cursor;
      TimeCursor timeCursor = ViewBindings.findChildViewById(rootView, id);
      if (timeCursor == null) {
        break missingId;
      }

      id = R.id.titleBar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_capture;
      TextView tvCapture = ViewBindings.findChildViewById(rootView, id);
      if (tvCapture == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_event;
      TextView tvEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvEvent == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_shop_name;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.v_capture;
      View vCapture = ViewBindings.findChildViewById(rootView, id);
      if (vCapture == null) {
        break missingId;
      }

      id = R.id.v_download;
      View vDownload = ViewBindings.findChildViewById(rootView, id);
      if (vDownload == null) {
        break missingId;
      }

      id = R.id.v_event;
      View vEvent = ViewBindings.findChildViewById(rootView, id);
      if (vEvent == null) {
        break missingId;
      }

      id = R.id.v_mask_1;
      View vMask1 = ViewBindings.findChildViewById(rootView, id);
      if (vMask1 == null) {
        break missingId;
      }

      id = R.id.v_mask_2;
      View vMask2 = ViewBindings.findChildViewById(rootView, id);
      if (vMask2 == null) {
        break missingId;
      }

      id = R.id.v_mask_3;
      View vMask3 = ViewBindings.findChildViewById(rootView, id);
      if (vMask3 == null) {
        break missingId;
      }

      id = R.id.v_record;
      View vRecord = ViewBindings.findChildViewById(rootView, id);
      if (vRecord == null) {
        break missingId;
      }

      // Last lookup; once it passes, every required view has been found.
      id = R.id.v_upload;
      View vUpload = ViewBindings.findChildViewById(rootView, id);
      if (vUpload == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. The cast requires the layout root to be a
      // ConstraintLayout, and any other root class fails here with ClassCastException.
      return new ActivityTaskVideoAiCameraInspectionBinding((ConstraintLayout) rootView,
          btnP2pLive, clAiVideo, clContent, ivArrow, ivArrow2, ivBack, ivCalendar, ivDate,
          ivDownload, ivEmpty, ivScreen, ivUpload, line, llArrow, llDate, llEmpty, llEvent, llLabel,
          llMask, llSelectDate, p2pVideo, recyclerEvent, recyclerViewImg, recyclerViewVideo,
          rlCapture, rlDownload, rlEvent, rlLabel, rlRecord, rlUpload, rvDate, scrollView,
          timeCursor, titleBar, tvCapture, tvDeviceName, tvEmpty, tvEvent, tvRecord, tvShopName,
          vCapture, vDownload, vEvent, vMask1, vMask2, vMask3, vRecord, vUpload);
    }
    // id holds the last id tried, which is the one that failed. getResourceName turns it into
    // package:type/entry form, for example ending in id/iv_back when that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never receive null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
