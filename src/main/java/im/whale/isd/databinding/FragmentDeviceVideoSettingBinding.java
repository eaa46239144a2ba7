/*
 * Gives typed access to the thirty-one required child views of the fragment_device_video_setting
 * layout: seven ConstraintLayouts, five views typed as plain View, six ImageViews and thirteen
 * TextViews, under a ConstraintLayout root. The inflate overloads create the tree and pass its
 * root to bind. bind resolves the children in declaration order and throws a NullPointerException
 * naming the first missing ID. The instance keeps only final references, so reading a field never
 * triggers a lookup. Adding or removing a view means changing its field, constructor parameter,
 * lookup and constructor argument together.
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

public final class FragmentDeviceVideoSettingBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind casts the supplied root to ConstraintLayout
   * before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The seven ConstraintLayout fields from clBitrateMax to clVideoEncoding are looked up first in
   * bind, in this same order, so an absent one among them is reported before any later view is
   * checked.
   */
  @NonNull
  public final ConstraintLayout clBitrateMax;

  @NonNull
  public final ConstraintLayout clBitrateType;

  @NonNull
  public final ConstraintLayout clFrameRate;

  @NonNull
  public final ConstraintLayout clImageQuality;

  @NonNull
  public final ConstraintLayout clResolution;

  @NonNull
  public final ConstraintLayout clSetting;

  @NonNull
  public final ConstraintLayout clVideoEncoding;

  /**
   * groupLine0 to groupLine4 are typed as plain View, so bind accepts any view class for those
   * IDs, and callers get only the View API on them without a cast.
   */
  @NonNull
  public final View groupLine0;

  @NonNull
  public final View groupLine1;

  @NonNull
  public final View groupLine2;

  @NonNull
  public final View groupLine3;

  @NonNull
  public final View groupLine4;

  /**
   * Six ImageView fields, looked up right after the five groupLine views; bind requires each one
   * to exist whatever its visibility in the layout.
   */
  @NonNull
  public final ImageView ivBitrateMaxArrow;

  @NonNull
  public final ImageView ivBitrateTypeArrow;

  @NonNull
  public final ImageView ivFrameRateArrow;

  @NonNull
  public final ImageView ivResolutionArrow;

  @NonNull
  public final ImageView ivVideoEncodingArrow;

  @NonNull
  public final ImageView ivWifiNameArrow;

  /**
   * The thirteen TextView fields mostly pair a value view with a matching Title view per setting,
   * and each is required by bind like the rest.
   */
  @NonNull
  public final TextView tvBitrateMax;

  @NonNull
  public final TextView tvBitrateMaxTitle;

  @NonNull
  public final TextView tvBitrateType;

  @NonNull
  public final TextView tvBitrateTypeTitle;

  @NonNull
  public final TextView tvFrameRate;

  @NonNull
  public final TextView tvFrameRateTitle;

  @NonNull
  public final TextView tvImageQuality;

  @NonNull
  public final TextView tvImageQualityTitle;

  @NonNull
  public final TextView tvResolution;

  @NonNull
  public final TextView tvResolutionTitle;

  @NonNull
  public final TextView tvUnConfigurable;

  @NonNull
  public final TextView tvVideoEncoding;

  @NonNull
  public final TextView tvVideoEncodingTitle;

  /**
   * Takes thirty-one views positionally, with many of the same type side by side. bind must pass
   * them in exactly this order: a swapped pair of ConstraintLayout or TextView arguments still
   * compiles and would bind a field to the wrong view.
   */
  private FragmentDeviceVideoSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBitrateMax, @NonNull ConstraintLayout clBitrateType,
      @NonNull ConstraintLayout clFrameRate, @NonNull ConstraintLayout clImageQuality,
      @NonNull ConstraintLayout clResolution, @NonNull ConstraintLayout clSetting,
      @NonNull ConstraintLayout clVideoEncoding, @NonNull View groupLine0,
      @NonNull View groupLine1, @NonNull View groupLine2, @NonNull View groupLine3,
      @NonNull View groupLine4, @NonNull ImageView ivBitrateMaxArrow,
      @NonNull ImageView ivBitrateTypeArrow, @NonNull ImageView ivFrameRateArrow,
      @NonNull ImageView ivResolutionArrow, @NonNull ImageView ivVideoEncodingArrow,
      @NonNull ImageView ivWifiNameArrow, @NonNull TextView tvBitrateMax,
      @NonNull TextView tvBitrateMaxTitle, @NonNull TextView tvBitrateType,
      @NonNull TextView tvBitrateTypeTitle, @NonNull TextView tvFrameRate,
      @NonNull TextView tvFrameRateTitle, @NonNull TextView tvImageQuality,
      @NonNull TextView tvImageQualityTitle, @NonNull TextView tvResolution,
      @NonNull TextView tvResolutionTitle, @NonNull TextView tvUnConfigurable,
      @NonNull TextView tvVideoEncoding, @NonNull TextView tvVideoEncodingTitle) {
    this.rootView = rootView;
    this.clBitrateMax = clBitrateMax;
    this.clBitrateType = clBitrateType;
    this.clFrameRate = clFrameRate;
    this.clImageQuality = clImageQuality;
    this.clResolution = clResolution;
    this.clSetting = clSetting;
    this.clVideoEncoding = clVideoEncoding;
    this.groupLine0 = groupLine0;
    this.groupLine1 = groupLine1;
    this.groupLine2 = groupLine2;
    this.groupLine3 = groupLine3;
    this.groupLine4 = groupLine4;
    this.ivBitrateMaxArrow = ivBitrateMaxArrow;
    this.ivBitrateTypeArrow = ivBitrateTypeArrow;
    this.ivFrameRateArrow = ivFrameRateArrow;
    this.ivResolutionArrow = ivResolutionArrow;
    this.ivVideoEncodingArrow = ivVideoEncodingArrow;
    this.ivWifiNameArrow = ivWifiNameArrow;
    this.tvBitrateMax = tvBitrateMax;
    this.tvBitrateMaxTitle = tvBitrateMaxTitle;
    this.tvBitrateType = tvBitrateType;
    this.tvBitrateTypeTitle = tvBitrateTypeTitle;
    this.tvFrameRate = tvFrameRate;
    this.tvFrameRateTitle = tvFrameRateTitle;
    this.tvImageQuality = tvImageQuality;
    this.tvImageQualityTitle = tvImageQualityTitle;
    this.tvResolution = tvResolution;
    this.tvResolutionTitle = tvResolutionTitle;
    this.tvUnConfigurable = tvUnConfigurable;
    this.tvVideoEncoding = tvVideoEncoding;
    this.tvVideoEncodingTitle = tvVideoEncodingTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call: the view that was passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentDeviceVideoSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is created detached and
    // without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceVideoSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added to parent here only
    // when requested, which needs a non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_device_video_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceVideoSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, so when a null result breaks out of
    // this block, id names exactly the view that failed. Example: if cl_frame_rate is absent, the
    // first two lookups succeed, id holds R.id.cl_frame_rate, and nothing after it is searched.
    missingId: {
      id = R.id.cl_bitrate_max;
      // findChildViewById searches the children of rootView, not rootView itself. Its result is
      // cast to the declared type, so an ID on a view of another class throws ClassCastException
      // here instead of being reported missing.
      ConstraintLayout clBitrateMax = ViewBindings.findChildViewById(rootView, id);
      if (clBitrateMax == null) {
        break missingId;
      }

      id = R.id.cl_bitrate_type;
      ConstraintLayout clBitrateType = ViewBindings.findChildViewById(rootView, id);
      if (clBitrateType == null) {
        break missingId;
      }

      id = R.id.cl_frame_rate;
      ConstraintLayout clFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (clFrameRate == null) {
        break missingId;
      }

      id = R.id.cl_image_quality;
      ConstraintLayout clImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (clImageQuality == null) {
        break missingId;
      }

      id = R.id.cl_resolution;
      ConstraintLayout clResolution = ViewBindings.findChildViewById(rootView, id);
      if (clResolution == null) {
        break missingId;
      }

      id = R.id.cl_setting;
      ConstraintLayout clSetting = ViewBindings.findChildViewById(rootView, id);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.cl_video_encoding;
      ConstraintLayout clVideoEncoding = ViewBindings.findChildViewById(rootView, id);
      if (clVideoEncoding == null) {
        break missingId;
      }

      // Assigned to View, so no type cast can fail for the five groupLine IDs; only a missing view
      // stops bind here.
      id = R.id.group_line0;
      View groupLine0 = ViewBindings.findChildViewById(rootView, id);
      if (groupLine0 == null) {
        break missingId;
      }

      id = R.id.group_line1;
      View groupLine1 = ViewBindings.findChildViewById(rootView, id);
      if (groupLine1 == null) {
        break missingId;
      }

      id = R.id.group_line2;
      View groupLine2 = ViewBindings.findChildViewById(rootView, id);
      if (groupLine2 == null) {
        break missingId;
      }

      id = R.id.group_line3;
      View groupLine3 = ViewBindings.findChildViewById(rootView, id);
      if (groupLine3 == null) {
        break missingId;
      }

      id = R.id.group_line4;
      View groupLine4 = ViewBindings.findChildViewById(rootView, id);
      if (groupLine4 == null) {
        break missingId;
      }

      id = R.id.iv_bitrate_max_arrow;
      ImageView ivBitrateMaxArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBitrateMaxArrow == null) {
        break missingId;
      }

      id = R.id.iv_bitrate_type_arrow;
      ImageView ivBitrateTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBitrateTypeArrow == null) {
        break missingId;
      }

      id = R.id.iv_frame_rate_arrow;
      ImageView ivFrameRateArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFrameRateArrow == null) {
        break missingId;
      }

      id = R.id.iv_resolution_arrow;
      ImageView ivResolutionArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivResolutionArrow == null) {
        break missingId;
      }

      id = R.id.iv_video_encoding_arrow;
      ImageView ivVideoEncodingArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoEncodingArrow == null) {
        break missingId;
      }

      id = R.id.iv_wifi_name_arrow;
      ImageView ivWifiNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiNameArrow == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_max;
      TextView tvBitrateMax = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrateMax == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_max_title;
      TextView tvBitrateMaxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrateMaxTitle == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_type;
      TextView tvBitrateType = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrateType == null) {
        break missingId;
      }

      id = R.id.tv_bitrate_type_title;
      TextView tvBitrateTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBitrateTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_frame_rate;
      TextView tvFrameRate = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameRate == null) {
        break missingId;
      }

      id = R.id.tv_frame_rate_title;
      TextView tvFrameRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFrameRateTitle == null) {
        break missingId;
      }

      id = R.id.tv_image_quality;
      TextView tvImageQuality = ViewBindings.findChildViewById(rootView, id);
      if (tvImageQuality == null) {
        break missingId;
      }

      id = R.id.tv_image_quality_title;
      TextView tvImageQualityTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvImageQualityTitle == null) {
        break missingId;
      }

      id = R.id.tv_resolution;
      TextView tvResolution = ViewBindings.findChildViewById(rootView, id);
      if (tvResolution == null) {
        break missingId;
      }

      id = R.id.tv_resolution_title;
      TextView tvResolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResolutionTitle == null) {
        break missingId;
      }

      // This ID keeps the mixed-case spelling tv_unConfigurable, unlike the snake_case IDs around
      // it.
      id = R.id.tv_unConfigurable;
      TextView tvUnConfigurable = ViewBindings.findChildViewById(rootView, id);
      if (tvUnConfigurable == null) {
        break missingId;
      }

      id = R.id.tv_video_encoding;
      TextView tvVideoEncoding = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEncoding == null) {
        break missingId;
      }

      id = R.id.tv_video_encoding_title;
      TextView tvVideoEncodingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEncodingTitle == null) {
        break missingId;
      }

      // Reached only after all thirty-one lookups returned non-null. The root cast throws
      // ClassCastException if the layout root is not a ConstraintLayout, and the argument order
      // must mirror the constructor's parameter list.
      return new FragmentDeviceVideoSettingBinding((ConstraintLayout) rootView, clBitrateMax,
          clBitrateType, clFrameRate, clImageQuality, clResolution, clSetting, clVideoEncoding,
          groupLine0, groupLine1, groupLine2, groupLine3, groupLine4, ivBitrateMaxArrow,
          ivBitrateTypeArrow, ivFrameRateArrow, ivResolutionArrow, ivVideoEncodingArrow,
          ivWifiNameArrow, tvBitrateMax, tvBitrateMaxTitle, tvBitrateType, tvBitrateTypeTitle,
          tvFrameRate, tvFrameRateTitle, tvImageQuality, tvImageQualityTitle, tvResolution,
          tvResolutionTitle, tvUnConfigurable, tvVideoEncoding, tvVideoEncodingTitle);
    }
    // Converts the failed ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
