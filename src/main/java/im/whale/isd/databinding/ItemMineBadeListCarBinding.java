/*
 * Gives typed access to the children of the item_mine_bade_list_car layout so callers never look
 * views up by ID themselves. Both inflate overloads create the layout and pass its root to bind,
 * and bind can also be called directly on a view inflated elsewhere. bind finds each required
 * child in a fixed order and builds the object only when all of them exist. The first child it
 * cannot find ends the search with a NullPointerException naming that resource. The root must be a
 * ConstraintLayout, because bind casts it to one.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Instances hold no state beyond final references, and each public field points at a view inside
 * the tree returned by getRoot.
 */
public final class ItemMineBadeListCarBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, as the ViewBinding interface requires; it is the
   * same object that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLine1;

  @NonNull
  public final ConstraintLayout clLine2;

  @NonNull
  public final ConstraintLayout clLine3;

  @NonNull
  public final ConstraintLayout clLine4;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivBlueTooth;

  @NonNull
  public final ImageView ivBlueTooth2;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivConnectIng;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvBlueTooth;

  @NonNull
  public final TextView tvConnectIng;

  @NonNull
  public final TextView tvRecord;

  @NonNull
  public final TextView tvRefresh;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvUsed;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null before calling here.
   */
  private ItemMineBadeListCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLine1, @NonNull ConstraintLayout clLine2,
      @NonNull ConstraintLayout clLine3, @NonNull ConstraintLayout clLine4,
      @NonNull ImageView ivBattery, @NonNull ImageView ivBlueTooth,
      @NonNull ImageView ivBlueTooth2, @NonNull ImageView ivConnect,
      @NonNull ImageView ivConnectIng, @NonNull ImageView ivRecord, @NonNull ImageView ivRefresh,
      @NonNull ImageView ivRight, @NonNull ProgressBar progressBar, @NonNull TextView tvBlueTooth,
      @NonNull TextView tvConnectIng, @NonNull TextView tvRecord, @NonNull TextView tvRefresh,
      @NonNull TextView tvSn, @NonNull TextView tvUsed) {
    this.rootView = rootView;
    this.clLine1 = clLine1;
    this.clLine2 = clLine2;
    this.clLine3 = clLine3;
    this.clLine4 = clLine4;
    this.ivBattery = ivBattery;
    this.ivBlueTooth = ivBlueTooth;
    this.ivBlueTooth2 = ivBlueTooth2;
    this.ivConnect = ivConnect;
    this.ivConnectIng = ivConnectIng;
    this.ivRecord = ivRecord;
    this.ivRefresh = ivRefresh;
    this.ivRight = ivRight;
    this.progressBar = progressBar;
    this.tvBlueTooth = tvBlueTooth;
    this.tvConnectIng = tvConnectIng;
    this.tvRecord = tvRecord;
    this.tvRefresh = tvRefresh;
    this.tvSn = tvSn;
    this.tvUsed = tvUsed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_ attributes from the XML are not turned into
   * layout params, and the view is not attached; the caller must add it to a container.
   */
  @NonNull
  public static ItemMineBadeListCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineBadeListCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when a parent is given: the parent only supplies layout
    // params for the root. Attaching is done separately below, so bind receives the inflated root
    // rather than the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.item_mine_bade_list_car, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineBadeListCarBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so that, after a break out of the block, the error
    // path can report which view was missing.
    int id;
    // Every failed lookup leaves the labelled block with one break and falls through to the shared
    // error path; only the return at the end of the block avoids it.
    missingId: {
      id = R.id.cl_line_1;
      // findChildViewById searches the views under rootView and returns null when the ID is
      // absent. Its result is cast to the variable's type, so a view of another class under this
      // ID throws ClassCastException rather than returning null.
      ConstraintLayout clLine1 = ViewBindings.findChildViewById(rootView, id);
      if (clLine1 == null) {
        break missingId;
      }

      id = R.id.cl_line_2;
      ConstraintLayout clLine2 = ViewBindings.findChildViewById(rootView, id);
      if (clLine2 == null) {
        break missingId;
      }

      id = R.id.cl_line_3;
      ConstraintLayout clLine3 = ViewBindings.findChildViewById(rootView, id);
      if (clLine3 == null) {
        break missingId;
      }

      id = R.id.cl_line_4;
      ConstraintLayout clLine4 = ViewBindings.findChildViewById(rootView, id);
      if (clLine4 == null) {
        break missingId;
      }

      // The order of these checks decides which ID is reported when several are missing; if both
      // iv_battery and tv_sn are absent, the message names iv_battery, because the search stops
      // there.
      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_blue_tooth;
      ImageView ivBlueTooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueTooth == null) {
        break missingId;
      }

      id = R.id.iv_blue_tooth_2;
      ImageView ivBlueTooth2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueTooth2 == null) {
        break missingId;
      }

      id = R.id.iv_connect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
        break missingId;
      }

      id = R.id.iv_connect_ing;
      ImageView ivConnectIng = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectIng == null) {
        break missingId;
      }

      id = R.id.iv_record;
      ImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_blue_tooth;
      TextView tvBlueTooth = ViewBindings.findChildViewById(rootView, id);
      if (tvBlueTooth == null) {
        break missingId;
      }

      id = R.id.tv_connect_ing;
      TextView tvConnectIng = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectIng == null) {
        break missingId;
      }

      id = R.id.tv_record;
      TextView tvRecord = ViewBindings.findChildViewById(rootView, id);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tv_used;
      TextView tvUsed = ViewBindings.findChildViewById(rootView, id);
      if (tvUsed == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new ItemMineBadeListCarBinding((ConstraintLayout) rootView, clLine1, clLine2, clLine3,
          clLine4, ivBattery, ivBlueTooth, ivBlueTooth2, ivConnect, ivConnectIng, ivRecord,
          ivRefresh, ivRight, progressBar, tvBlueTooth, tvConnectIng, tvRecord, tvRefresh, tvSn,
          tvUsed);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message;
    // if only tv_used is absent, the text ends in id/tv_used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
