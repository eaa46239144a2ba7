/*
 * Gives typed access to the children of the landscape event-message layout: playback controls, a
 * seek bar with time labels, several LinearLayout panels and two BlurBGImageView instances.
 * inflate creates the view tree and passes it to bind, which checks each required id in order and
 * casts it to its field type. The first missing id aborts with an exception naming it; otherwise
 * the private constructor fills every field once. The top ConstraintLayout is reachable both
 * through getRoot and through the landscapeLayout field.
 */
package im.whale.isd.videoDevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.common.widget.blur.BlurBGImageView;
import im.whale.isd.videoDevice.R;

/**
 * Holds references only; the views live in the hierarchy returned by getRoot, and the binding has
 * no state beyond these final fields.
 */
public final class ViewP2pOrientationLandscapeEventMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * BlurBGImageView comes from the shared widget package, so bind casts to that class and the
   * layout must declare that type, or a subclass, under blur_empty.
   */
  @NonNull
  public final BlurBGImageView blurEmpty;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView ivBack;

  /**
   * A second back button with its own id iv_back_2, looked up separately from ivBack; both must be
   * present for bind to succeed.
   */
  @NonNull
  public final ImageView ivBack2;

  @NonNull
  public final BlurBGImageView ivMenuBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRefresh;

  /**
   * Not looked up by id: it is the root view, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout landscapeLayout;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llPlayEnd;

  @NonNull
  public final LinearLayout llReplay;

  @NonNull
  public final LinearLayout llSeeMore;

  @NonNull
  public final LinearLayout llSeekBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScaleFactor;

  private ViewP2pOrientationLandscapeEventMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurBGImageView blurEmpty, @NonNull ConstraintLayout clMenu,
      @NonNull TextView currentTime, @NonNull ImageView ivBack, @NonNull ImageView ivBack2,
      @NonNull BlurBGImageView ivMenuBg, @NonNull ImageView ivPlay, @NonNull ImageView ivRefresh,
      @NonNull ConstraintLayout landscapeLayout, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llPlayEnd, @NonNull LinearLayout llReplay,
      @NonNull LinearLayout llSeeMore, @NonNull LinearLayout llSeekBar, @NonNull SeekBar seekBar,
      @NonNull TextView totalTime, @NonNull TextView tvHint, @NonNull TextView tvName,
      @NonNull TextView tvScaleFactor) {
    this.rootView = rootView;
    this.blurEmpty = blurEmpty;
    this.clMenu = clMenu;
    this.currentTime = currentTime;
    this.ivBack = ivBack;
    this.ivBack2 = ivBack2;
    this.ivMenuBg = ivMenuBg;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.landscapeLayout = landscapeLayout;
    this.llEmpty = llEmpty;
    this.llPlayEnd = llPlayEnd;
    this.llReplay = llReplay;
    this.llSeeMore = llSeeMore;
    this.llSeekBar = llSeekBar;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.tvScaleFactor = tvScaleFactor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the root gets no parent-derived layout params
   * and stays detached.
   */
  @NonNull
  public static ViewP2pOrientationLandscapeEventMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP2pOrientationLandscapeEventMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout root. Attachment, if wanted, happens next, so the binding
    // is always built on the inflated root.
    View root = inflater.inflate(R.layout.view_p2p_orientation_landscape_event_message, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every field is required. For example, a layout lacking ll_see_more passes the first eleven
   * child lookups; id then holds R.id.ll_see_more and the exception names it. A root that is not a
   * ConstraintLayout fails with ClassCastException instead.
   */
  @NonNull
  public static ViewP2pOrientationLandscapeEventMessageBinding bind(@NonNull View rootView) {
    // Any missing child leaves the block early; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.blur_empty;
      BlurBGImageView blurEmpty = (BlurBGImageView) ViewBindings.findChildViewById(rootView, id);
      if (blurEmpty == null) {
        break missingId;
      }

      id = R.id.cl_menu;
      ConstraintLayout clMenu = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_2;
      ImageView ivBack2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivBack2 == null) {
        break missingId;
      }

      id = R.id.iv_menu_bg;
      BlurBGImageView ivMenuBg = (BlurBGImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      // Casting the root needs no lookup, so id is left at R.id.iv_refresh. If the root is not a
      // ConstraintLayout, a ClassCastException is thrown here instead of the missing-view message.
      ConstraintLayout landscapeLayout = (ConstraintLayout) rootView;

      id = R.id.ll_empty;
      LinearLayout llEmpty = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_play_end;
      LinearLayout llPlayEnd = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llPlayEnd == null) {
        break missingId;
      }

      id = R.id.ll_replay;
      LinearLayout llReplay = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llReplay == null) {
        break missingId;
      }

      id = R.id.ll_see_more;
      LinearLayout llSeeMore = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSeeMore == null) {
        break missingId;
      }

      id = R.id.ll_seek_bar;
      LinearLayout llSeekBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llSeekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_scale_factor;
      TextView tvScaleFactor = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvScaleFactor == null) {
        break missingId;
      }

      // Reached only after all eighteen child lookups succeed; rootView is cast once more for the
      // constructor and also supplied as landscapeLayout.
      return new ViewP2pOrientationLandscapeEventMessageBinding((ConstraintLayout) rootView,
          blurEmpty, clMenu, currentTime, ivBack, ivBack2, ivMenuBg, ivPlay, ivRefresh,
          landscapeLayout, llEmpty, llPlayEnd, llReplay, llSeeMore, llSeekBar, seekBar, totalTime,
          tvHint, tvName, tvScaleFactor);
    }
    // Runs only after a break, so id is always the id that was looked up and found missing;
    // getResourceName gives its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
