/*
 * Binds the fragment_camera_senior_detail layout to typed references for twenty-eight of its
 * descendant views and its ConstraintLayout root. Both inflate overloads end in bind, and callers
 * that already hold an inflated root can call bind directly. bind resolves every child by resource
 * id and calls the private constructor only after all of them are found, so an instance never
 * holds a null field. The fields are final and set once, so a binding stays tied to the view tree
 * it was built from, and a new inflation needs a new binding.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class FragmentCameraSeniorDetailBinding implements ViewBinding {
  /**
   * The top of the inflated tree. It is exposed only through getRoot, and the cast in bind
   * guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on this field and on
   * cameraSettingLine1, view1 and view2 without a cast.
   */
  @NonNull
  public final View aiLine1;

  @NonNull
  public final View cameraSettingLine1;

  /**
   * Each ConstraintLayout section is a nested layout found by its own id. A view under that id of
   * another class fails in bind with ClassCastException rather than returning null.
   */
  @NonNull
  public final ConstraintLayout clAi;

  @NonNull
  public final ConstraintLayout clAiParameter;

  @NonNull
  public final ConstraintLayout clAlgorithm;

  @NonNull
  public final ConstraintLayout clAudio;

  @NonNull
  public final ConstraintLayout clCamera;

  @NonNull
  public final ConstraintLayout clCameraSetting;

  @NonNull
  public final ConstraintLayout clSdCard;

  /**
   * Group is a ConstraintLayout helper whose visibility and elevation changes apply to every view
   * it references. Toggling gAlgorithm, gAudio or gCamera therefore shows or hides a whole set of
   * views in one call.
   */
  @NonNull
  public final Group gAlgorithm;

  @NonNull
  public final Group gAudio;

  @NonNull
  public final Group gCamera;

  @NonNull
  public final ImageView ivAlgorithmArrow;

  @NonNull
  public final ImageView ivAudioSelector;

  @NonNull
  public final ImageView ivCameraSelector;

  @NonNull
  public final ImageView ivEmpty;

  /**
   * Its type is ConstraintLayout, matching the lookup in bind, so only ConstraintLayout methods
   * apply to it.
   */
  @NonNull
  public final ConstraintLayout llEmpty;

  @NonNull
  public final TextView tvAiParameter;

  @NonNull
  public final TextView tvAiParameterTitle;

  @NonNull
  public final TextView tvAlgorithm;

  @NonNull
  public final TextView tvAlgorithmTitle;

  @NonNull
  public final TextView tvAudioTitle;

  @NonNull
  public final TextView tvCameraTitle;

  @NonNull
  public final TextView tvSdCard;

  @NonNull
  public final TextView tvSdCardFormat;

  @NonNull
  public final TextView tvSdCardInfo;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so instances come only from bind, which checks each argument for null before passing
   * it. The constructor only stores references and does no lookups of its own.
   */
  private FragmentCameraSeniorDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View aiLine1, @NonNull View cameraSettingLine1, @NonNull ConstraintLayout clAi,
      @NonNull ConstraintLayout clAiParameter, @NonNull ConstraintLayout clAlgorithm,
      @NonNull ConstraintLayout clAudio, @NonNull ConstraintLayout clCamera,
      @NonNull ConstraintLayout clCameraSetting, @NonNull ConstraintLayout clSdCard,
      @NonNull Group gAlgorithm, @NonNull Group gAudio, @NonNull Group gCamera,
      @NonNull ImageView ivAlgorithmArrow, @NonNull ImageView ivAudioSelector,
      @NonNull ImageView ivCameraSelector, @NonNull ImageView ivEmpty,
      @NonNull ConstraintLayout llEmpty, @NonNull TextView tvAiParameter,
      @NonNull TextView tvAiParameterTitle, @NonNull TextView tvAlgorithm,
      @NonNull TextView tvAlgorithmTitle, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvCameraTitle, @NonNull TextView tvSdCard, @NonNull TextView tvSdCardFormat,
      @NonNull TextView tvSdCardInfo, @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.aiLine1 = aiLine1;
    this.cameraSettingLine1 = cameraSettingLine1;
    this.clAi = clAi;
    this.clAiParameter = clAiParameter;
    this.clAlgorithm = clAlgorithm;
    this.clAudio = clAudio;
    this.clCamera = clCamera;
    this.clCameraSetting = clCameraSetting;
    this.clSdCard = clSdCard;
    this.gAlgorithm = gAlgorithm;
    this.gAudio = gAudio;
    this.gCamera = gCamera;
    this.ivAlgorithmArrow = ivAlgorithmArrow;
    this.ivAudioSelector = ivAudioSelector;
    this.ivCameraSelector = ivCameraSelector;
    this.ivEmpty = ivEmpty;
    this.llEmpty = llEmpty;
    this.tvAiParameter = tvAiParameter;
    this.tvAiParameterTitle = tvAiParameterTitle;
    this.tvAlgorithm = tvAlgorithm;
    this.tvAlgorithmTitle = tvAlgorithmTitle;
    this.tvAudioTitle = tvAudioTitle;
    this.tvCameraTitle = tvCameraTitle;
    this.tvSdCard = tvSdCard;
    this.tvSdCardFormat = tvSdCardFormat;
    this.tvSdCardInfo = tvSdCardInfo;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout and returns the same object that bind
   * received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build LayoutParams from, so the root's
   * layout_* attributes are not applied. The caller must add the returned root to a parent itself.
   */
  @NonNull
  public static FragmentCameraSeniorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCameraSeniorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while giving the inflater false lets it build LayoutParams from the parent
    // without attaching. With true, the inflater would return the parent, and bind would then run
    // against the wrong root.
    View root = inflater.inflate(R.layout.fragment_camera_senior_detail, parent, false);
    // Attachment happens here by addView instead, so the view is already in the parent before bind
    // resolves its children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated root of this layout. It throws NullPointerException naming the first id
   * with no matching view, and ClassCastException if the root is not a ConstraintLayout. The cast
   * only runs after all lookups succeed.
   */
  @NonNull
  public static FragmentCameraSeniorDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // A failed lookup breaks out of this block and skips the return, while id still holds the id
    // just tried. For example, if ai_line1 is found but camera_setting_line1 is not, id equals
    // R.id.camera_setting_line1 at the break, and that name goes into the message.
    missingId: {
      id = R.id.ai_line1;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // It returns null instead of throwing when nothing matches.
      View aiLine1 = ViewBindings.findChildViewById(rootView, id);
      if (aiLine1 == null) {
        break missingId;
      }

      id = R.id.camera_setting_line1;
      View cameraSettingLine1 = ViewBindings.findChildViewById(rootView, id);
      if (cameraSettingLine1 == null) {
        break missingId;
      }

      id = R.id.cl_ai;
      ConstraintLayout clAi = ViewBindings.findChildViewById(rootView, id);
      if (clAi == null) {
        break missingId;
      }

      id = R.id.cl_ai_parameter;
      ConstraintLayout clAiParameter = ViewBindings.findChildViewById(rootView, id);
      if (clAiParameter == null) {
        break missingId;
      }

      id = R.id.cl_algorithm;
      ConstraintLayout clAlgorithm = ViewBindings.findChildViewById(rootView, id);
      if (clAlgorithm == null) {
        break missingId;
      }

      id = R.id.cl_audio;
      ConstraintLayout clAudio = ViewBindings.findChildViewById(rootView, id);
      if (clAudio == null) {
        break missingId;
      }

      id = R.id.cl_camera;
      ConstraintLayout clCamera = ViewBindings.findChildViewById(rootView, id);
      if (clCamera == null) {
        break missingId;
      }

      id = R.id.cl_camera_setting;
      ConstraintLayout clCameraSetting = ViewBindings.findChildViewById(rootView, id);
      if (clCameraSetting == null) {
        break missingId;
      }

      id = R.id.cl_sd_card;
      ConstraintLayout clSdCard = ViewBindings.findChildViewById(rootView, id);
      if (clSdCard == null) {
        break missingId;
      }

      // The lookup's generic return is cast at this assignment. A non-Group view under g_algorithm
      // would therefore throw ClassCastException here instead of reaching the null check.
      id = R.id.g_algorithm;
      Group gAlgorithm = ViewBindings.findChildViewById(rootView, id);
      if (gAlgorithm == null) {
        break missingId;
      }

      id = R.id.g_audio;
      Group gAudio = ViewBindings.findChildViewById(rootView, id);
      if (gAudio == null) {
        break missingId;
      }

      id = R.id.g_camera;
      Group gCamera = ViewBindings.findChildViewById(rootView, id);
      if (gCamera == null) {
        break missingId;
      }

      id = R.id.iv_algorithm_arrow;
      ImageView ivAlgorithmArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAlgorithmArrow == null) {
        break missingId;
      }

      id = R.id.iv_audio_selector;
      ImageView ivAudioSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivAudioSelector == null) {
        break missingId;
      }

      id = R.id.iv_camera_selector;
      ImageView ivCameraSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraSelector == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      ConstraintLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.tv_ai_parameter;
      TextView tvAiParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvAiParameter == null) {
        break missingId;
      }

      id = R.id.tv_ai_parameter_title;
      TextView tvAiParameterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiParameterTitle == null) {
        break missingId;
      }

      id = R.id.tv_algorithm;
      TextView tvAlgorithm = ViewBindings.findChildViewById(rootView, id);
      if (tvAlgorithm == null) {
        break missingId;
      }

      id = R.id.tv_algorithm_title;
      TextView tvAlgorithmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlgorithmTitle == null) {
        break missingId;
      }

      id = R.id.tv_audio_title;
      TextView tvAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTitle == null) {
        break missingId;
      }

      id = R.id.tv_camera_title;
      TextView tvCameraTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraTitle == null) {
        break missingId;
      }

      id = R.id.tv_sd_card;
      TextView tvSdCard = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCard == null) {
        break missingId;
      }

      id = R.id.tv_sd_card_format;
      TextView tvSdCardFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCardFormat == null) {
        break missingId;
      }

      id = R.id.tv_sd_card_info;
      TextView tvSdCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSdCardInfo == null) {
        break missingId;
      }

      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The cast requires the layout's top
      // element to be a ConstraintLayout.
      return new FragmentCameraSeniorDetailBinding((ConstraintLayout) rootView, aiLine1,
          cameraSettingLine1, clAi, clAiParameter, clAlgorithm, clAudio, clCamera,
          clCameraSetting, clSdCard, gAlgorithm, gAudio, gCamera, ivAlgorithmArrow, ivAudioSelector,
          ivCameraSelector, ivEmpty, llEmpty, tvAiParameter, tvAiParameterTitle, tvAlgorithm,
          tvAlgorithmTitle, tvAudioTitle, tvCameraTitle, tvSdCard, tvSdCardFormat, tvSdCardInfo,
          view1, view2);
    }
    // getResourceName turns the numeric id into a name of the form package:type/entry, so the
    // message shows the id's name rather than a raw number. For an id unknown to these resources,
    // it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals that the tree given to bind lacks a required child, for example a root inflated from
    // a different layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
