/*
 * Holds typed references to the children of the fragment_senior_screen_detail layout, whose root
 * is a ConstraintLayout. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up eight required children by ID and constructs the binding only when all are found.
 * A missing child stops bind with a NullPointerException naming its resource, so every public
 * field of a returned instance is non-null.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentSeniorScreenDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clScene;

  @NonNull
  public final ConstraintLayout clSdCard;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ImageView ivDeviceNameArrow;

  @NonNull
  public final TextView tvScene;

  @NonNull
  public final TextView tvSceneTitle;

  @NonNull
  public final TextView tvSdCard;

  @NonNull
  public final TextView tvSdCardInfo;

  /**
   * Reached only from bind after every lookup has returned a view, so no argument can be null
   * here.
   */
  private FragmentSeniorScreenDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clScene, @NonNull ConstraintLayout clSdCard,
      @NonNull ConstraintLayout clSetting, @NonNull ImageView ivDeviceNameArrow,
      @NonNull TextView tvScene, @NonNull TextView tvSceneTitle, @NonNull TextView tvSdCard,
      @NonNull TextView tvSdCardInfo) {
    this.rootView = rootView;
    this.clScene = clScene;
    this.clSdCard = clSdCard;
    this.clSetting = clSetting;
    this.ivDeviceNameArrow = ivDeviceNameArrow;
    this.tvScene = tvScene;
    this.tvSceneTitle = tvSceneTitle;
    this.tvSdCard = tvSdCard;
    this.tvSdCardInfo = tvSdCardInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSeniorScreenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment; the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSeniorScreenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so attaching happens only in the explicit addView call.
    // When attachToParent is true, the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_senior_screen_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSeniorScreenDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error message.
    int id;
    missingId: {
      // Children are checked in field order, and the first one not found ends the block, so only
      // that ID is reported.
      id = R.id.cl_scene;
      ConstraintLayout clScene = ViewBindings.findChildViewById(rootView, id);
      if (clScene == null) {
        break missingId;
      }

      id = R.id.cl_sd_card;
      ConstraintLayout clSdCard = ViewBindings.findChildViewById(rootView, id);
      if (clSdCard == null) {
        break missingId;
      }

      id = R.id.cl_setting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.iv_device_name_arrow;
      ImageView ivDeviceNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceNameArrow == null) {
        break missingId;
      }

      id = R.id.tv_scene;
      TextView tvScene = ViewBindings.findChildViewById(rootView, id);
      if (tvScene == null) {
        break missingId;
      }

      id = R.id.tv_scene_title;
      TextView tvSceneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSceneTitle == null) {
        break missingId;
      }

      id = R.id.tv_sd_card;
      TextView tvSdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCard == null) {
        break missingId;
      }

      id = R.id.tv_sd_card_info;
      TextView tvSdCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCardInfo == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed, and throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new FragmentSeniorScreenDetailBinding((ConstraintLayout) rootView, clScene, clSdCard,
          clSetting, ivDeviceNameArrow, tvScene, tvSceneTitle, tvSdCard, tvSdCardInfo);
    }
    // getResourceName yields the full package:type/entry name, so a missing child is reported by
    // its entry name rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
