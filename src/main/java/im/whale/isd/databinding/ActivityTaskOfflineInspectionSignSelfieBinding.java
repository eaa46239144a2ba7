/*
 * Gives typed access to the views of the activity_task_offline_inspection_sign_selfie layout: a
 * ConstraintLayout root with eight required children, among them a CameraX PreviewView and a
 * CircleImageView. Both inflate methods end in bind, which looks up each id in a fixed order. bind
 * throws a NullPointerException naming the first id that is missing; otherwise it stores every
 * view in a final field through the private constructor.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskOfflineInspectionSignSelfieBinding implements ViewBinding {
  /**
   * Holds the root given to bind; clPreview is a separate ConstraintLayout found by id, not this
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardPreview;

  @NonNull
  public final ConstraintLayout clPreview;

  @NonNull
  public final CircleImageView imagePhoto;

  @NonNull
  public final ViewTopTitleBar titleBar;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTaskPhoto;

  @NonNull
  public final TextView tvTips;

  /**
   * The binding only stores this PreviewView and does nothing with it; connecting a camera to it
   * happens outside this class.
   */
  @NonNull
  public final PreviewView videoPreview;

  /**
   * The argument order must match the call at the end of bind; tvConfirm, tvTaskPhoto and tvTips
   * share the TextView type, so a swap would compile silently.
   */
  private ActivityTaskOfflineInspectionSignSelfieBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardPreview, @NonNull ConstraintLayout clPreview,
      @NonNull CircleImageView imagePhoto, @NonNull ViewTopTitleBar titleBar,
      @NonNull TextView tvConfirm, @NonNull TextView tvTaskPhoto, @NonNull TextView tvTips,
      @NonNull PreviewView videoPreview) {
    this.rootView = rootView;
    this.cardPreview = cardPreview;
    this.clPreview = clPreview;
    this.imagePhoto = imagePhoto;
    this.titleBar = titleBar;
    this.tvConfirm = tvConfirm;
    this.tvTaskPhoto = tvTaskPhoto;
    this.tvTips = tvTips;
    this.videoPreview = videoPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskOfflineInspectionSignSelfieBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionSignSelfieBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent and
    // makes inflate return the layout root, which bind expects.
    View root = inflater.inflate(R.layout.activity_task_offline_inspection_sign_selfie, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskOfflineInspectionSignSelfieBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    // Lookups run in the order below, so if title_bar and tv_tips are both absent, the exception
    // names title_bar.
    missingId: {
      id = R.id.card_preview;
      MaterialCardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.cl_preview;
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.image_photo;
      CircleImageView imagePhoto = ViewBindings.findChildViewById(rootView, id);
      if (imagePhoto == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_task_photo;
      TextView tvTaskPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTaskPhoto == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.video_preview;
      PreviewView videoPreview = ViewBindings.findChildViewById(rootView, id);
      if (videoPreview == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      return new ActivityTaskOfflineInspectionSignSelfieBinding((ConstraintLayout) rootView,
          cardPreview, clPreview, imagePhoto, titleBar, tvConfirm, tvTaskPhoto, tvTips,
          videoPreview);
    }
    // getResourceName expands the failed id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
