/*
 * Wraps the inflated fragment_device_detail_setting layout, whose root must be a ScrollView, and
 * exposes each of its required child views as a final, typed field. Callers use one of the inflate
 * methods, or call bind directly on a root that is already inflated. Every inflate path ends in
 * bind, and bind is the only caller of the private constructor. bind looks up every id in a fixed
 * order, stops at the first one that is absent, and throws a NullPointerException naming it, so an
 * instance exists only when all the views were found.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Holds nothing beyond the view references captured at bind time, so an instance stays tied to one
 * inflated view tree and does not follow later changes to that tree.
 */
public final class FragmentDeviceDetailSettingBinding implements ViewBinding {
  /**
   * The view given to bind, stored as the ScrollView it was cast to and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Set once from the descendant with the matching id, here R.id.ai_line1, like every public view
   * field. None of these fields is null once construction finishes, so callers need no null
   * checks.
   */
  @NonNull
  public final View aiLine1;

  @NonNull
  public final View cameraSettingLine1;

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
  public final ConstraintLayout clRadioIn;

  @NonNull
  public final ConstraintLayout clRadioOut;

  @NonNull
  public final ConstraintLayout clScene;

  @NonNull
  public final ConstraintLayout clSdCard;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clVideoParameter;

  /**
   * Typed as a ConstraintLayout Group. If the view under R.id.g_algorithm is some other class,
   * bind fails with a ClassCastException at the assignment, not with the missing-view error.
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
  public final ImageView ivDeviceNameArrow;

  @NonNull
  public final ImageView ivRadioInMax;

  @NonNull
  public final ImageView ivRadioInMin;

  @NonNull
  public final ImageView ivRadioOutMax;

  @NonNull
  public final ImageView ivRadioOutMin;

  @NonNull
  public final ImageView ivShopNameArrow;

  /**
   * SeekBar found under R.id.radio_in_seek_bar. The binding only exposes it, so any listener or
   * range setup is left to the caller.
   */
  @NonNull
  public final SeekBar radioInSeekBar;

  @NonNull
  public final SeekBar radioOutSeekBar;

  @NonNull
  public final View settingLine1;

  @NonNull
  public final View settingLine2;

  @NonNull
  public final View settingLine3;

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
  public final TextView tvRadioIn;

  @NonNull
  public final TextView tvRadioOut;

  @NonNull
  public final TextView tvScene;

  @NonNull
  public final TextView tvSceneTitle;

  @NonNull
  public final TextView tvSdCard;

  @NonNull
  public final TextView tvSdCardFormat;

  @NonNull
  public final TextView tvSdCardInfo;

  /**
   * bind looks this field up by R.id.tv_unConfigurable, so the layout id must keep that exact
   * spelling, including the capital C, or every bind call throws with this id.
   */
  @NonNull
  public final TextView tvUnConfigurable;

  @NonNull
  public final TextView tvVideoParameter;

  @NonNull
  public final TextView tvVideoParameterTitle;

  /**
   * Matched to R.id.view_1 in bind, and view2 likewise to R.id.view_2.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private so that only bind can build an instance, after it has checked every argument for null.
   * The constructor does no checks of its own and only stores the references.
   */
  private FragmentDeviceDetailSettingBinding(@NonNull ScrollView rootView, @NonNull View aiLine1,
      @NonNull View cameraSettingLine1, @NonNull ConstraintLayout clAi,
      @NonNull ConstraintLayout clAiParameter, @NonNull ConstraintLayout clAlgorithm,
      @NonNull ConstraintLayout clAudio, @NonNull ConstraintLayout clCamera,
      @NonNull ConstraintLayout clCameraSetting, @NonNull ConstraintLayout clRadioIn,
      @NonNull ConstraintLayout clRadioOut, @NonNull ConstraintLayout clScene,
      @NonNull ConstraintLayout clSdCard, @NonNull ConstraintLayout clSetting,
      @NonNull ConstraintLayout clVideoParameter, @NonNull Group gAlgorithm, @NonNull Group gAudio,
      @NonNull Group gCamera, @NonNull ImageView ivAlgorithmArrow, @NonNull ImageView ivAudioSelector,
      @NonNull ImageView ivCameraSelector, @NonNull ImageView ivDeviceNameArrow,
      @NonNull ImageView ivRadioInMax, @NonNull ImageView ivRadioInMin,
      @NonNull ImageView ivRadioOutMax, @NonNull ImageView ivRadioOutMin,
      @NonNull ImageView ivShopNameArrow, @NonNull SeekBar radioInSeekBar,
      @NonNull SeekBar radioOutSeekBar, @NonNull View settingLine1, @NonNull View settingLine2,
      @NonNull View settingLine3, @NonNull TextView tvAiParameter,
      @NonNull TextView tvAiParameterTitle, @NonNull TextView tvAlgorithm,
      @NonNull TextView tvAlgorithmTitle, @NonNull TextView tvAudioTitle,
      @NonNull TextView tvCameraTitle, @NonNull TextView tvRadioIn, @NonNull TextView tvRadioOut,
      @NonNull TextView tvScene, @NonNull TextView tvSceneTitle, @NonNull TextView tvSdCard,
      @NonNull TextView tvSdCardFormat, @NonNull TextView tvSdCardInfo,
      @NonNull TextView tvUnConfigurable, @NonNull TextView tvVideoParameter,
      @NonNull TextView tvVideoParameterTitle, @NonNull View view1, @NonNull View view2) {
    // Fields are assigned in parameter order. A new view must go into the parameter list, this
    // block and the argument list in bind at matching positions, because many parameters share a
    // type and a swapped pair would still compile.
    this.rootView = rootView;
    this.aiLine1 = aiLine1;
    this.cameraSettingLine1 = cameraSettingLine1;
    this.clAi = clAi;
    this.clAiParameter = clAiParameter;
    this.clAlgorithm = clAlgorithm;
    this.clAudio = clAudio;
    this.clCamera = clCamera;
    this.clCameraSetting = clCameraSetting;
    this.clRadioIn = clRadioIn;
    this.clRadioOut = clRadioOut;
    this.clScene = clScene;
    this.clSdCard = clSdCard;
    this.clSetting = clSetting;
    this.clVideoParameter = clVideoParameter;
    this.gAlgorithm = gAlgorithm;
    this.gAudio = gAudio;
    this.gCamera = gCamera;
    this.ivAlgorithmArrow = ivAlgorithmArrow;
    this.ivAudioSelector = ivAudioSelector;
    this.ivCameraSelector = ivCameraSelector;
    this.ivDeviceNameArrow = ivDeviceNameArrow;
    this.ivRadioInMax = ivRadioInMax;
    this.ivRadioInMin = ivRadioInMin;
    this.ivRadioOutMax = ivRadioOutMax;
    this.ivRadioOutMin = ivRadioOutMin;
    this.ivShopNameArrow = ivShopNameArrow;
    this.radioInSeekBar = radioInSeekBar;
    this.radioOutSeekBar = radioOutSeekBar;
    this.settingLine1 = settingLine1;
    this.settingLine2 = settingLine2;
    this.settingLine3 = settingLine3;
    this.tvAiParameter = tvAiParameter;
    this.tvAiParameterTitle = tvAiParameterTitle;
    this.tvAlgorithm = tvAlgorithm;
    this.tvAlgorithmTitle = tvAlgorithmTitle;
    this.tvAudioTitle = tvAudioTitle;
    this.tvCameraTitle = tvCameraTitle;
    this.tvRadioIn = tvRadioIn;
    this.tvRadioOut = tvRadioOut;
    this.tvScene = tvScene;
    this.tvSceneTitle = tvSceneTitle;
    this.tvSdCard = tvSdCard;
    this.tvSdCardFormat = tvSdCardFormat;
    this.tvSdCardInfo = tvSdCardInfo;
    this.tvUnConfigurable = tvUnConfigurable;
    this.tvVideoParameter = tvVideoParameter;
    this.tvVideoParameterTitle = tvVideoParameterTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView, so callers get the scrollable root without
   * a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a root that is not yet placed in any parent.
   */
  @NonNull
  public static FragmentDeviceDetailSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to generate layout params from, so the
    // root's layout_ attributes in the XML are not turned into layout params.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root. When it is false, the inflater uses parent only to build the root's layout params.
   */
  @NonNull
  public static FragmentDeviceDetailSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root instead of
    // the parent, which is what bind needs. Any attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_device_detail_setting, parent, false);
    // Adding after inflation keeps the layout params that were generated from parent. The result
    // matches inflating with attachment, while bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so when a view is missing the exception is thrown only after
    // the root is already attached to parent.
    return bind(root);
  }

  /**
   * Works on any inflated instance of this layout, including one created elsewhere. rootView must
   * be a ScrollView for the final cast to succeed.
   */
  @NonNull
  public static FragmentDeviceDetailSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Later lookups are skipped once one fails. If both cl_ai and tv_scene were absent, id would
    // hold R.id.cl_ai, because cl_ai is checked first.
    missingId: {
      // id is assigned before each lookup, not after it, so it already names the view being
      // searched for when the null check breaks out.
      id = R.id.ai_line1;
      // ViewBindings.findChildViewById searches the descendants of rootView, so a root carrying
      // this id itself would not satisfy the lookup.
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

      id = R.id.cl_radio_in;
      ConstraintLayout clRadioIn = ViewBindings.findChildViewById(rootView, id);
      if (clRadioIn == null) {
        break missingId;
      }

      id = R.id.cl_radio_out;
      ConstraintLayout clRadioOut = ViewBindings.findChildViewById(rootView, id);
      if (clRadioOut == null) {
        break missingId;
      }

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

      id = R.id.cl_video_parameter;
      ConstraintLayout clVideoParameter = ViewBindings.findChildViewById(rootView, id);
      if (clVideoParameter == null) {
        break missingId;
      }

      // The same pattern repeats for every field, in the order the fields are declared. That order
      // also decides which id the error reports when several views are missing.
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

      id = R.id.iv_device_name_arrow;
      ImageView ivDeviceNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceNameArrow == null) {
        break missingId;
      }

      id = R.id.iv_radio_in_max;
      ImageView ivRadioInMax = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioInMax == null) {
        break missingId;
      }

      id = R.id.iv_radio_in_min;
      ImageView ivRadioInMin = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioInMin == null) {
        break missingId;
      }

      id = R.id.iv_radio_out_max;
      ImageView ivRadioOutMax = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioOutMax == null) {
        break missingId;
      }

      id = R.id.iv_radio_out_min;
      ImageView ivRadioOutMin = ViewBindings.findChildViewById(rootView, id);
      if (ivRadioOutMin == null) {
        break missingId;
      }

      id = R.id.iv_shop_name_arrow;
      ImageView ivShopNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivShopNameArrow == null) {
        break missingId;
      }

      // A failed lookup stops the method here as at every other step. No instance has been created
      // yet, so a partly built binding cannot escape.
      id = R.id.radio_in_seek_bar;
      SeekBar radioInSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (radioInSeekBar == null) {
        break missingId;
      }

      id = R.id.radio_out_seek_bar;
      SeekBar radioOutSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (radioOutSeekBar == null) {
        break missingId;
      }

      id = R.id.setting_line1;
      View settingLine1 = ViewBindings.findChildViewById(rootView, id);
      if (settingLine1 == null) {
        break missingId;
      }

      id = R.id.setting_line2;
      View settingLine2 = ViewBindings.findChildViewById(rootView, id);
      if (settingLine2 == null) {
        break missingId;
      }

      id = R.id.setting_line3;
      View settingLine3 = ViewBindings.findChildViewById(rootView, id);
      if (settingLine3 == null) {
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

      id = R.id.tv_radio_in;
      TextView tvRadioIn = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioIn == null) {
        break missingId;
      }

      id = R.id.tv_radio_out;
      TextView tvRadioOut = ViewBindings.findChildViewById(rootView, id);
      if (tvRadioOut == null) {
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

      id = R.id.tv_unConfigurable;
      TextView tvUnConfigurable = ViewBindings.findChildViewById(rootView, id);
      if (tvUnConfigurable == null) {
        break missingId;
      }

      id = R.id.tv_video_parameter;
      TextView tvVideoParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoParameter == null) {
        break missingId;
      }

      id = R.id.tv_video_parameter_title;
      TextView tvVideoParameterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoParameterTitle == null) {
        break missingId;
      }

      // view_1 and view_2 are checked last, so they are reported only when every earlier view was
      // found.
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

      // Reached only when every lookup returned non-null, which is what allows the constructor's
      // parameters to be NonNull. The ScrollView cast happens here, after the lookups, so a wrong
      // root type surfaces as a ClassCastException rather than as a missing-view error.
      return new FragmentDeviceDetailSettingBinding((ScrollView) rootView, aiLine1,
          cameraSettingLine1, clAi, clAiParameter, clAlgorithm, clAudio, clCamera, clCameraSetting,
          clRadioIn, clRadioOut, clScene, clSdCard, clSetting, clVideoParameter, gAlgorithm, gAudio,
          gCamera, ivAlgorithmArrow, ivAudioSelector, ivCameraSelector, ivDeviceNameArrow,
          ivRadioInMax, ivRadioInMin, ivRadioOutMax, ivRadioOutMin, ivShopNameArrow, radioInSeekBar,
          radioOutSeekBar, settingLine1, settingLine2, settingLine3, tvAiParameter,
          tvAiParameterTitle, tvAlgorithm, tvAlgorithmTitle, tvAudioTitle, tvCameraTitle,
          tvRadioIn, tvRadioOut, tvScene, tvSceneTitle, tvSdCard, tvSdCardFormat, tvSdCardInfo,
          tvUnConfigurable, tvVideoParameter, tvVideoParameterTitle, view1, view2);
    }
    // getResourceName turns the integer id into its full name in the form package:id/entry. The
    // message then ends with a name such as id/cl_sd_card instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind are not forced to handle
    // it. It propagates out of whichever inflate or bind call started the lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
