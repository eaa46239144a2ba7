/*
 * Holds typed references to every child of one inflated layout, so callers can reach each view
 * without looking it up by ID again. Both inflate overloads create the view tree and pass its root
 * to bind, and bind can also be called on a tree inflated elsewhere. bind finds each required
 * child under the root and casts the root itself to ConstraintLayout. It builds an instance only
 * after every lookup succeeds; otherwise it throws an exception naming the first ID it could not
 * find. All fields are final and set once by the private constructor.
 */
package im.whale.isd.videoDevice.databinding;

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

import im.whale.isd.videoDevice.R;

public final class ViewP2pOrientationLandscapeMultiFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivRecord;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivScreenshots;

  @NonNull
  public final ImageView ivVoice;

  /**
   * bind does not look this view up as a child; it assigns the root itself here, so changes made
   * through this field also show through getRoot().
   */
  @NonNull
  public final ConstraintLayout landscapeLayout;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llRecordTime;

  @NonNull
  public final LinearLayout llScreenshots;

  @NonNull
  public final LinearLayout llVoice;

  @NonNull
  public final TextView tvBitrate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvRecordFinish;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final TextView tvScaleFactor;

  /**
   * This field is typed as a plain View, so callers need a cast before using any subclass method.
   */
  @NonNull
  public final View vRedPoint;

  /**
   * The constructor is private, so instances come only from bind, which has already rejected every
   * null lookup. The constructor itself does no checks and only stores each reference.
   */
  private ViewP2pOrientationLandscapeMultiFullBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenu, @NonNull ImageView ivBack, @NonNull ImageView ivDelete,
      @NonNull ImageView ivRecord, @NonNull ImageView ivRefresh, @NonNull ImageView ivScreenshots,
      @NonNull ImageView ivVoice, @NonNull ConstraintLayout landscapeLayout,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llRecordTime,
      @NonNull LinearLayout llScreenshots, @NonNull LinearLayout llVoice,
      @NonNull TextView tvBitrate, @NonNull TextView tvHint, @NonNull TextView tvName,
      @NonNull TextView tvRecordFinish, @NonNull TextView tvRecordTime,
      @NonNull TextView tvScaleFactor, @NonNull View vRedPoint) {
    this.rootView = rootView;
    this.clMenu = clMenu;
    this.ivBack = ivBack;
    this.ivDelete = ivDelete;
    this.ivRecord = ivRecord;
    this.ivRefresh = ivRefresh;
    this.ivScreenshots = ivScreenshots;
    this.ivVoice = ivVoice;
    this.landscapeLayout = landscapeLayout;
    this.llEmpty = llEmpty;
    this.llRecordTime = llRecordTime;
    this.llScreenshots = llScreenshots;
    this.llVoice = llVoice;
    this.tvBitrate = tvBitrate;
    this.tvHint = tvHint;
    this.tvName = tvName;
    this.tvRecordFinish = tvRecordFinish;
    this.tvRecordTime = tvRecordTime;
    this.tvScaleFactor = tvScaleFactor;
    this.vRedPoint = vRedPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This satisfies ViewBinding by returning the same ConstraintLayout the binding was created
    // from.
    return rootView;
  }

  @NonNull
  public static ViewP2pOrientationLandscapeMultiFullBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The layout is inflated with no parent, so the root's layout_* attributes get no container to
    // resolve against and the view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewP2pOrientationLandscapeMultiFullBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params that match the
    // parent's type. Attaching is done separately below because inflating with attach set to true
    // would return the parent rather than the layout root, and bind needs that root.
    View root = inflater.inflate(R.layout.view_p2p_orientation_landscape_multi_full, parent, false);
    if (attachToParent) {
      // This line runs only when attachToParent is true, and it dereferences parent, so that flag
      // needs a non-null parent.
      parent.addView(root);
    }
    // Binding happens after the root is attached, so if a child is missing the exception is thrown
    // while the view is already inside the parent.
    return bind(root);
  }

  @NonNull
  public static ViewP2pOrientationLandscapeMultiFullBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried.
    // The only way to leave the block normally is the return at its end, after all lookups have
    // succeeded.
    missingId: {
      id = R.id.cl_menu;
      // The generic return type is inferred from the variable, so a view found with this ID but of
      // another class fails with a ClassCastException at this assignment. A null result instead
      // leads to the throw below.
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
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

      id = R.id.iv_screenshots;
      ImageView ivScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (ivScreenshots == null) {
        break missingId;
      }

      id = R.id.iv_voice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      // The root is cast here, not looked up. If the passed view is not a ConstraintLayout, this
      // throws a ClassCastException after the seven earlier lookups have already succeeded.
      ConstraintLayout landscapeLayout = (ConstraintLayout) rootView;

      id = R.id.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_record_time;
      LinearLayout llRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (llRecordTime == null) {
        break missingId;
      }

      id = R.id.ll_screenshots;
      LinearLayout llScreenshots = ViewBindings.findChildViewById(rootView, id);
      if (llScreenshots == null) {
        break missingId;
      }

      id = R.id.ll_voice;
      LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
      if (llVoice == null) {
        break missingId;
      }

      id = R.id.tv_bitrate;
      TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrate == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_record_finish;
      TextView tvRecordFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordFinish == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_scale_factor;
      TextView tvScaleFactor = ViewBindings.findChildViewById(rootView, id);
      if (tvScaleFactor == null) {
        break missingId;
      }

      id = R.id.v_red_point;
      View vRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vRedPoint == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so both fields receive the same object.
      return new ViewP2pOrientationLandscapeMultiFullBinding((ConstraintLayout) rootView, clMenu,
          ivBack, ivDelete, ivRecord, ivRefresh, ivScreenshots, ivVoice, landscapeLayout, llEmpty,
          llRecordTime, llScreenshots, llVoice, tvBitrate, tvHint, tvName, tvRecordFinish,
          tvRecordTime, tvScaleFactor, vRedPoint);
    }
    // For example, if ll_voice is absent, id still equals R.id.ll_voice at the break, and the
    // message ends with that resource's full package:type/entry name as returned by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child raises this exception instead of returning null, so callers never receive a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
