/*
 * Binds the activity_video_play layout, collecting its 13 required children in final fields. These
 * are RecyclerViews, TextViews, two ImageViews, a Space, and the project's TimeCursor and
 * VideoPlayer views. The inflate overloads inflate the layout without attaching it and may then
 * add it to a parent, before passing the root to bind. bind looks up each child in a fixed order,
 * throws naming the first one that is absent, and otherwise returns a binding whose fields are all
 * non-null.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.video.VideoPlayer;
import im.whale.isd.videoShop.widget.TimeCursor;

public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDate;

  @NonNull
  public final RecyclerView rvDate;

  @NonNull
  public final RecyclerView rvScreenShotHistory;

  /**
   * Space only reserves room in the layout and draws nothing; it is held here so its size or
   * position can be read or changed from code.
   */
  @NonNull
  public final Space spaceContent;

  /**
   * TimeCursor and VideoPlayer below are project view classes, so these fields are typed to those
   * subclasses and their own methods can be called without a cast.
   */
  @NonNull
  public final TimeCursor timeCursor;

  @NonNull
  public final TextView tvNoVideo;

  @NonNull
  public final TextView tvScreenshotHistory;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToLive;

  @NonNull
  public final VideoPlayer videoView;

  /**
   * Only bind calls this private constructor, and only once all 13 lookups have returned non-null
   * views.
   */
  private ActivityVideoPlayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivDate, @NonNull RecyclerView rvDate,
      @NonNull RecyclerView rvScreenShotHistory, @NonNull Space spaceContent,
      @NonNull TimeCursor timeCursor, @NonNull TextView tvNoVideo,
      @NonNull TextView tvScreenshotHistory, @NonNull TextView tvSubtitle, @NonNull TextView tvTime,
      @NonNull TextView tvTitle, @NonNull TextView tvToLive, @NonNull VideoPlayer videoView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivDate = ivDate;
    this.rvDate = rvDate;
    this.rvScreenShotHistory = rvScreenShotHistory;
    this.spaceContent = spaceContent;
    this.timeCursor = timeCursor;
    this.tvNoVideo = tvNoVideo;
    this.tvScreenshotHistory = tvScreenshotHistory;
    this.tvSubtitle = tvSubtitle;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvToLive = tvToLive;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given; the parent only supplies layout
    // params for it.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    // Attaching is done separately via addView, so attachToParent set to true with a null parent
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Every failed lookup breaks out of this block to the throw below; the block's last statement
    // returns, so the throw runs only after a break.
    missingId: {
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

      id = R.id.rv_date;
      RecyclerView rvDate = ViewBindings.findChildViewById(rootView, id);
      if (rvDate == null) {
        break missingId;
      }

      id = R.id.rv_screen_shot_history;
      RecyclerView rvScreenShotHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvScreenShotHistory == null) {
        break missingId;
      }

      // The lookup type is Space, so a view with this id of another class would not match this
      // declared type.
      id = R.id.space_content;
      Space spaceContent = ViewBindings.findChildViewById(rootView, id);
      if (spaceContent == null) {
        break missingId;
      }

      id = R.id.time_cursor;
      TimeCursor timeCursor = ViewBindings.findChildViewById(rootView, id);
      if (timeCursor == null) {
        break missingId;
      }

      id = R.id.tv_no_video;
      TextView tvNoVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoVideo == null) {
        break missingId;
      }

      // This id is camelCase in resources, unlike most ids here; getResourceName would report it
      // as tvScreenshotHistory if it were the missing one.
      id = R.id.tvScreenshotHistory;
      TextView tvScreenshotHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenshotHistory == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_to_live;
      TextView tvToLive = ViewBindings.findChildViewById(rootView, id);
      if (tvToLive == null) {
        break missingId;
      }

      // videoView is looked up last, so if both it and an earlier view are absent, the earlier one
      // is the one reported.
      id = R.id.videoView;
      VideoPlayer videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout, otherwise a
      // ClassCastException is thrown after all children were found.
      return new ActivityVideoPlayBinding((ConstraintLayout) rootView, ivBack, ivDate, rvDate,
          rvScreenShotHistory, spaceContent, timeCursor, tvNoVideo, tvScreenshotHistory, tvSubtitle,
          tvTime, tvTitle, tvToLive, videoView);
    }
    // Example: with tv_no_video absent, the first six lookups succeed, id holds R.id.tv_no_video,
    // and the message reads "Missing required view with ID: " followed by a name of the form
    // package:id/tv_no_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
