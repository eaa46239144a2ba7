/*
 * Binds one layout's children, including a seek bar, two time labels and two BlurBGImageView
 * instances, into typed final fields. Either inflate overload inflates the layout and hands its
 * root to bind, and bind also accepts a tree inflated elsewhere. bind looks up each child under
 * the root in a fixed order, uses the root itself as the portraitLayout field, and constructs the
 * binding only when nothing is missing. Otherwise it throws an exception naming the first ID it
 * did not find.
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

public final class ViewP2pOrientationPortraitEventMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and ivMenuBg are typed as the custom BlurBGImageView, so bind requires those two
   * IDs to be views of that class.
   */
  @NonNull
  public final BlurBGImageView blurEmpty;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final BlurBGImageView ivMenuBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRefresh;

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

  /**
   * bind assigns the root view here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout portraitLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvScaleFactor;

  /**
   * The constructor is private and only stores references. bind checks for nulls before calling
   * it.
   */
  private ViewP2pOrientationPortraitEventMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurBGImageView blurEmpty, @NonNull ConstraintLayout clMenu,
      @NonNull TextView currentTime, @NonNull ImageView ivFull, @NonNull BlurBGImageView ivMenuBg,
      @NonNull ImageView ivPlay, @NonNull ImageView ivRefresh, @NonNull LinearLayout llEmpty,
      @NonNull LinearLayout llPlayEnd, @NonNull LinearLayout llReplay,
      @NonNull LinearLayout llSeeMore, @NonNull LinearLayout llSeekBar,
      @NonNull ConstraintLayout portraitLayout, @NonNull SeekBar seekBar,
      @NonNull TextView totalTime, @NonNull TextView tvHint, @NonNull TextView tvScaleFactor) {
    this.rootView = rootView;
    this.blurEmpty = blurEmpty;
    this.clMenu = clMenu;
    this.currentTime = currentTime;
    this.ivFull = ivFull;
    this.ivMenuBg = ivMenuBg;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.llEmpty = llEmpty;
    this.llPlayEnd = llPlayEnd;
    this.llReplay = llReplay;
    this.llSeeMore = llSeeMore;
    this.llSeekBar = llSeekBar;
    this.portraitLayout = portraitLayout;
    this.seekBar = seekBar;
    this.totalTime = totalTime;
    this.tvHint = tvHint;
    this.tvScaleFactor = tvScaleFactor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This implements ViewBinding by returning the ConstraintLayout that bind received.
    return rootView;
  }

  @NonNull
  public static ViewP2pOrientationPortraitEventMessageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflated root has no container for its layout_* attributes and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP2pOrientationPortraitEventMessageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attach is false so the layout root, not the
    // parent, comes back and is bound.
    View root = inflater.inflate(R.layout.view_p2p_orientation_portrait_event_message, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewP2pOrientationPortraitEventMessageBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves this labeled block with id holding the ID whose lookup just failed; the
    // throw after the block reports it.
    missingId: {
      id = R.id.blur_empty;
      // The inferred generic type makes this a cast to BlurBGImageView, so a view with this ID of
      // another class throws a ClassCastException here instead of being treated as missing.
      BlurBGImageView blurEmpty = ViewBindings.findChildViewById(rootView, id);
      if (blurEmpty == null) {
        break missingId;
      }

      id = R.id.cl_menu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.iv_full;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.iv_menu_bg;
      BlurBGImageView ivMenuBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_play_end;
      LinearLayout llPlayEnd = ViewBindings.findChildViewById(rootView, id);
      if (llPlayEnd == null) {
        break missingId;
      }

      id = R.id.ll_replay;
      LinearLayout llReplay = ViewBindings.findChildViewById(rootView, id);
      if (llReplay == null) {
        break missingId;
      }

      id = R.id.ll_see_more;
      LinearLayout llSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (llSeeMore == null) {
        break missingId;
      }

      id = R.id.ll_seek_bar;
      LinearLayout llSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (llSeekBar == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a ConstraintLayout fails with a
      // ClassCastException after the twelve lookups above have passed.
      ConstraintLayout portraitLayout = (ConstraintLayout) rootView;

      id = R.id.seek_bar;
      // A SeekBar field accepts any SeekBar subclass found under this ID.
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_scale_factor;
      TextView tvScaleFactor = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleFactor == null) {
        break missingId;
      }

      // The root is cast again for rootView; it is the same object as portraitLayout.
      return new ViewP2pOrientationPortraitEventMessageBinding((ConstraintLayout) rootView, blurEmpty,
          clMenu, currentTime, ivFull, ivMenuBg, ivPlay, ivRefresh, llEmpty, llPlayEnd, llReplay,
          llSeeMore, llSeekBar, portraitLayout, seekBar, totalTime, tvHint, tvScaleFactor);
    }
    // For example, if seek_bar is the first missing view, id equals R.id.seek_bar at the break and
    // getResourceName turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
