/*
 * Binds the views of the landscape time-rule layout to typed final fields, so callers can reach
 * them without their own id lookups. Either inflate entry point creates the layout through a
 * LayoutInflater and passes its root to bind. bind looks up each required child id in a fixed
 * sequence and calls the private constructor only once every lookup has succeeded. The root must
 * be a ConstraintLayout, and the same object serves as getRoot's result and as the landscapeLayout
 * field. A binding either has every field filled or is never created, because bind throws on the
 * first id it cannot find.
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
import im.whale.isd.videoDevice.widget.CircleButton;
import im.whale.isd.videoDevice.widget.TimeRuleView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. The class is final
 * and its constructor is private, so instances come only from inflate or bind.
 */
public final class ViewP2pTimeRuleOrientationLandscapeBinding implements ViewBinding {
	/**
	 * Kept private and exposed only through getRoot. bind passes the same cast root here and to
	 * landscapeLayout.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final BlurBGImageView blurEmpty;

	@NonNull
	public final ConstraintLayout clBottomMenu;

	@NonNull
	public final ConstraintLayout clDate;

	@NonNull
	public final ConstraintLayout clDeviceControl;

	@NonNull
	public final ConstraintLayout clFocal2;

	@NonNull
	public final ConstraintLayout clMenu;

	@NonNull
	public final ConstraintLayout clTimeRule;

	@NonNull
	public final ConstraintLayout clZoom2;

	@NonNull
	public final TextView currentTime;

	@NonNull
	public final ImageView deviceCenter;

	@NonNull
	public final CircleButton deviceControl;

	@NonNull
	public final View emptyLine;

	@NonNull
	public final ImageView ivBack;

	@NonNull
	public final ImageView ivControl;

	@NonNull
	public final ImageView ivFocalDown2;

	@NonNull
	public final ImageView ivFocalUp2;

	@NonNull
	public final ImageView ivLiveFlag;

	@NonNull
	public final BlurBGImageView ivMenuBg;

	@NonNull
	public final ImageView ivPlay;

	@NonNull
	public final ImageView ivPresetList;

	@NonNull
	public final ImageView ivRecord;

	@NonNull
	public final ImageView ivRefresh;

	@NonNull
	public final ImageView ivScreenshots;

	@NonNull
	public final ImageView ivTalk;

	@NonNull
	public final ImageView ivVoice;

	@NonNull
	public final ImageView ivZoomDown2;

	@NonNull
	public final ImageView ivZoomUp2;

	/**
	 * Not looked up by id. bind fills it with the root view itself, so it is the very object
	 * getRoot returns, and changes through either field reach one view.
	 */
	@NonNull
	public final ConstraintLayout landscapeLayout;

	@NonNull
	public final LinearLayout llEmpty;

	@NonNull
	public final LinearLayout llP2pLive;

	@NonNull
	public final LinearLayout llRecordTime;

	@NonNull
	public final LinearLayout llRefresh;

	@NonNull
	public final LinearLayout llScreenshots;

	@NonNull
	public final LinearLayout llSeekBar;

	@NonNull
	public final LinearLayout llTalk;

	@NonNull
	public final LinearLayout llVoice;

	@NonNull
	public final SeekBar seekBar;

	@NonNull
	public final TimeRuleView timeRule;

	@NonNull
	public final TextView totalTime;

	@NonNull
	public final TextView tvBitrate;

	@NonNull
	public final TextView tvDate;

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

	@NonNull
	public final TextView tvSpeed;

	@NonNull
	public final TextView tvTimeShow;

	@NonNull
	public final TextView tvTimeShowInBottom;

	@NonNull
	public final TextView tvWeek;

	@NonNull
	public final View vRedPoint;

	/**
	 * Only bind calls this, after every lookup has succeeded. The parameter order matches the
	 * argument list in bind, so a new view needs a field, a parameter, an assignment and a lookup
	 * kept in step.
	 */
	private ViewP2pTimeRuleOrientationLandscapeBinding(@NonNull ConstraintLayout rootView,
			@NonNull BlurBGImageView blurEmpty, @NonNull ConstraintLayout clBottomMenu,
			@NonNull ConstraintLayout clDate, @NonNull ConstraintLayout clDeviceControl,
			@NonNull ConstraintLayout clFocal2, @NonNull ConstraintLayout clMenu,
			@NonNull ConstraintLayout clTimeRule, @NonNull ConstraintLayout clZoom2,
			@NonNull TextView currentTime, @NonNull ImageView deviceCenter, @NonNull CircleButton deviceControl,
			@NonNull View emptyLine, @NonNull ImageView ivBack, @NonNull ImageView ivControl,
			@NonNull ImageView ivFocalDown2, @NonNull ImageView ivFocalUp2, @NonNull ImageView ivLiveFlag,
			@NonNull BlurBGImageView ivMenuBg, @NonNull ImageView ivPlay, @NonNull ImageView ivPresetList,
			@NonNull ImageView ivRecord, @NonNull ImageView ivRefresh, @NonNull ImageView ivScreenshots,
			@NonNull ImageView ivTalk, @NonNull ImageView ivVoice, @NonNull ImageView ivZoomDown2,
			@NonNull ImageView ivZoomUp2, @NonNull ConstraintLayout landscapeLayout, @NonNull LinearLayout llEmpty,
			@NonNull LinearLayout llP2pLive, @NonNull LinearLayout llRecordTime, @NonNull LinearLayout llRefresh,
			@NonNull LinearLayout llScreenshots, @NonNull LinearLayout llSeekBar, @NonNull LinearLayout llTalk,
			@NonNull LinearLayout llVoice, @NonNull SeekBar seekBar, @NonNull TimeRuleView timeRule,
			@NonNull TextView totalTime, @NonNull TextView tvBitrate, @NonNull TextView tvDate, @NonNull TextView tvHint,
			@NonNull TextView tvName, @NonNull TextView tvRecordFinish, @NonNull TextView tvRecordTime,
			@NonNull TextView tvScaleFactor, @NonNull TextView tvSpeed, @NonNull TextView tvTimeShow,
			@NonNull TextView tvTimeShowInBottom, @NonNull TextView tvWeek, @NonNull View vRedPoint) {
		this.rootView = rootView;
		this.blurEmpty = blurEmpty;
		this.clBottomMenu = clBottomMenu;
		this.clDate = clDate;
		this.clDeviceControl = clDeviceControl;
		this.clFocal2 = clFocal2;
		this.clMenu = clMenu;
		this.clTimeRule = clTimeRule;
		this.clZoom2 = clZoom2;
		this.currentTime = currentTime;
		this.deviceCenter = deviceCenter;
		this.deviceControl = deviceControl;
		this.emptyLine = emptyLine;
		this.ivBack = ivBack;
		this.ivControl = ivControl;
		this.ivFocalDown2 = ivFocalDown2;
		this.ivFocalUp2 = ivFocalUp2;
		this.ivLiveFlag = ivLiveFlag;
		this.ivMenuBg = ivMenuBg;
		this.ivPlay = ivPlay;
		this.ivPresetList = ivPresetList;
		this.ivRecord = ivRecord;
		this.ivRefresh = ivRefresh;
		this.ivScreenshots = ivScreenshots;
		this.ivTalk = ivTalk;
		this.ivVoice = ivVoice;
		this.ivZoomDown2 = ivZoomDown2;
		this.ivZoomUp2 = ivZoomUp2;
		this.landscapeLayout = landscapeLayout;
		this.llEmpty = llEmpty;
		this.llP2pLive = llP2pLive;
		this.llRecordTime = llRecordTime;
		this.llRefresh = llRefresh;
		this.llScreenshots = llScreenshots;
		this.llSeekBar = llSeekBar;
		this.llTalk = llTalk;
		this.llVoice = llVoice;
		this.seekBar = seekBar;
		this.timeRule = timeRule;
		this.totalTime = totalTime;
		this.tvBitrate = tvBitrate;
		this.tvDate = tvDate;
		this.tvHint = tvHint;
		this.tvName = tvName;
		this.tvRecordFinish = tvRecordFinish;
		this.tvRecordTime = tvRecordTime;
		this.tvScaleFactor = tvScaleFactor;
		this.tvSpeed = tvSpeed;
		this.tvTimeShow = tvTimeShow;
		this.tvTimeShowInBottom = tvTimeShowInBottom;
		this.tvWeek = tvWeek;
		this.vRedPoint = vRedPoint;
	}

	/**
	 * Returns the root ConstraintLayout given to the constructor. The reference is final, so
	 * repeated calls give the same object.
	 */
	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	/**
	 * Shorthand with no parent and no attaching. The root gets no layout params from a parent, and
	 * the caller must add getRoot() to a hierarchy itself.
	 */
	@NonNull
	public static ViewP2pTimeRuleOrientationLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static ViewP2pTimeRuleOrientationLandscapeBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates with attach set to false, because LayoutInflater returns the parent
		// rather than the new root when it attaches. Passing parent still lets it build the root's
		// layout params.
		View root = inflater.inflate(R.layout.view_p2p_time_rule_orientation_landscape, parent, false);
		// When attachToParent is true, parent must be non-null, since addView is called on it
		// directly. The root is added after parent's existing children.
		if (attachToParent) {
			parent.addView(root);
		}
		// Binding runs after attaching. If an id is missing, the exception is thrown while the
		// root is already inside parent.
		return bind(root);
	}

	/**
	 * Works on any view inflated from this layout, not only one made by inflate. rootView must be
	 * a ConstraintLayout that holds every id below. Lookups go through
	 * ViewBindings.findChildViewById, which searches beneath the root.
	 */
	@NonNull
	public static ViewP2pTimeRuleOrientationLandscapeBinding bind(@NonNull View rootView) {
		// On the first missing view, id holds its resource id for the error message.
		int id;
		// The labeled block turns each failed lookup into a jump to the throw after it, so
		// reaching the return means all lookups succeeded. For example, if blur_empty and
		// cl_bottom_menu are found but cl_date is not, id is left as R.id.cl_date, the block is
		// exited, and the message names cl_date.
		missingId: {
			id = R.id.blur_empty;
			// The generic lookup is assigned to the variable's declared type. A view of an
			// unrelated class under this id therefore fails with ClassCastException here, not with
			// the missing-view message.
			BlurBGImageView blurEmpty = ViewBindings.findChildViewById(rootView, id);
			if (blurEmpty == null) {
				break missingId;
			}

			// Lookups run one at a time in this order, so only the first absent id is reported
			// even when several are missing.
			id = R.id.cl_bottom_menu;
			ConstraintLayout clBottomMenu = ViewBindings.findChildViewById(rootView, id);
			if (clBottomMenu == null) {
				break missingId;
			}

			id = R.id.cl_date;
			ConstraintLayout clDate = ViewBindings.findChildViewById(rootView, id);
			if (clDate == null) {
				break missingId;
			}

			id = R.id.cl_device_control;
			ConstraintLayout clDeviceControl = ViewBindings.findChildViewById(rootView, id);
			if (clDeviceControl == null) {
				break missingId;
			}

			id = R.id.cl_focal_2;
			ConstraintLayout clFocal2 = ViewBindings.findChildViewById(rootView, id);
			if (clFocal2 == null) {
				break missingId;
			}

			id = R.id.cl_menu;
			ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
			if (clMenu == null) {
				break missingId;
			}

			id = R.id.cl_time_rule;
			ConstraintLayout clTimeRule = ViewBindings.findChildViewById(rootView, id);
			if (clTimeRule == null) {
				break missingId;
			}

			id = R.id.cl_zoom_2;
			ConstraintLayout clZoom2 = ViewBindings.findChildViewById(rootView, id);
			if (clZoom2 == null) {
				break missingId;
			}

			id = R.id.current_time;
			TextView currentTime = ViewBindings.findChildViewById(rootView, id);
			if (currentTime == null) {
				break missingId;
			}

			id = R.id.device_center;
			ImageView deviceCenter = ViewBindings.findChildViewById(rootView, id);
			if (deviceCenter == null) {
				break missingId;
			}

			id = R.id.device_control;
			// Same lookup as above, typed to the project's CircleButton. The view under this id
			// must be that class or a subclass of it.
			CircleButton deviceControl = ViewBindings.findChildViewById(rootView, id);
			if (deviceControl == null) {
				break missingId;
			}

			id = R.id.empty_line;
			// Typed as plain View, so any view class under this id passes the lookup and only the
			// View API is available through the field.
			View emptyLine = ViewBindings.findChildViewById(rootView, id);
			if (emptyLine == null) {
				break missingId;
			}

			id = R.id.iv_back;
			ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
			if (ivBack == null) {
				break missingId;
			}

			id = R.id.iv_control;
			ImageView ivControl = ViewBindings.findChildViewById(rootView, id);
			if (ivControl == null) {
				break missingId;
			}

			id = R.id.iv_focal_down_2;
			ImageView ivFocalDown2 = ViewBindings.findChildViewById(rootView, id);
			if (ivFocalDown2 == null) {
				break missingId;
			}

			id = R.id.iv_focal_up_2;
			ImageView ivFocalUp2 = ViewBindings.findChildViewById(rootView, id);
			if (ivFocalUp2 == null) {
				break missingId;
			}

			id = R.id.iv_live_flag;
			ImageView ivLiveFlag = ViewBindings.findChildViewById(rootView, id);
			if (ivLiveFlag == null) {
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

			id = R.id.iv_preset_list;
			ImageView ivPresetList = ViewBindings.findChildViewById(rootView, id);
			if (ivPresetList == null) {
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

			id = R.id.iv_talk;
			ImageView ivTalk = ViewBindings.findChildViewById(rootView, id);
			if (ivTalk == null) {
				break missingId;
			}

			id = R.id.iv_voice;
			ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
			if (ivVoice == null) {
				break missingId;
			}

			id = R.id.iv_zoom_down_2;
			ImageView ivZoomDown2 = ViewBindings.findChildViewById(rootView, id);
			if (ivZoomDown2 == null) {
				break missingId;
			}

			id = R.id.iv_zoom_up_2;
			ImageView ivZoomUp2 = ViewBindings.findChildViewById(rootView, id);
			if (ivZoomUp2 == null) {
				break missingId;
			}

			// The root itself is never looked up. This cast throws ClassCastException if the root
			// is not a ConstraintLayout, but it runs only after all the lookups above have
			// succeeded. The result becomes landscapeLayout.
			ConstraintLayout rootLayout = (ConstraintLayout) rootView;

			id = R.id.ll_empty;
			// Lookups continue after the cast in the same one-at-a-time way. A missing id from
			// here on still breaks out with id set to that lookup.
			LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
			if (llEmpty == null) {
				break missingId;
			}

			id = R.id.ll_p2p_live;
			LinearLayout llP2pLive = ViewBindings.findChildViewById(rootView, id);
			if (llP2pLive == null) {
				break missingId;
			}

			id = R.id.ll_record_time;
			LinearLayout llRecordTime = ViewBindings.findChildViewById(rootView, id);
			if (llRecordTime == null) {
				break missingId;
			}

			id = R.id.ll_refresh;
			LinearLayout llRefresh = ViewBindings.findChildViewById(rootView, id);
			if (llRefresh == null) {
				break missingId;
			}

			id = R.id.ll_screenshots;
			LinearLayout llScreenshots = ViewBindings.findChildViewById(rootView, id);
			if (llScreenshots == null) {
				break missingId;
			}

			id = R.id.ll_seek_bar;
			LinearLayout llSeekBar = ViewBindings.findChildViewById(rootView, id);
			if (llSeekBar == null) {
				break missingId;
			}

			id = R.id.ll_talk;
			LinearLayout llTalk = ViewBindings.findChildViewById(rootView, id);
			if (llTalk == null) {
				break missingId;
			}

			id = R.id.ll_voice;
			LinearLayout llVoice = ViewBindings.findChildViewById(rootView, id);
			if (llVoice == null) {
				break missingId;
			}

			id = R.id.seek_bar;
			SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
			if (seekBar == null) {
				break missingId;
			}

			id = R.id.time_rule;
			// Typed to the project's TimeRuleView, so the layout must place that class, or a
			// subclass, under this id.
			TimeRuleView timeRule = ViewBindings.findChildViewById(rootView, id);
			if (timeRule == null) {
				break missingId;
			}

			id = R.id.total_time;
			TextView totalTime = ViewBindings.findChildViewById(rootView, id);
			if (totalTime == null) {
				break missingId;
			}

			id = R.id.tv_bitrate;
			TextView tvBitrate = ViewBindings.findChildViewById(rootView, id);
			if (tvBitrate == null) {
				break missingId;
			}

			id = R.id.tv_date;
			TextView tvDate = ViewBindings.findChildViewById(rootView, id);
			if (tvDate == null) {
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

			id = R.id.tv_speed;
			TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
			if (tvSpeed == null) {
				break missingId;
			}

			id = R.id.tv_time_show;
			TextView tvTimeShow = ViewBindings.findChildViewById(rootView, id);
			if (tvTimeShow == null) {
				break missingId;
			}

			id = R.id.tv_time_show_in_bottom;
			TextView tvTimeShowInBottom = ViewBindings.findChildViewById(rootView, id);
			if (tvTimeShowInBottom == null) {
				break missingId;
			}

			id = R.id.tv_week;
			TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
			if (tvWeek == null) {
				break missingId;
			}

			id = R.id.v_red_point;
			// Last lookup. Like emptyLine, it is typed as plain View, so it fails only when the id
			// is absent.
			View vRedPoint = ViewBindings.findChildViewById(rootView, id);
			if (vRedPoint == null) {
				break missingId;
			}

			// The first argument and rootLayout are the same root reference. Arguments are matched
			// to parameters by position only, and many share a type, so a swap would still compile
			// and bind a field to the wrong view.
			return new ViewP2pTimeRuleOrientationLandscapeBinding((ConstraintLayout) rootView, blurEmpty,
					clBottomMenu, clDate, clDeviceControl, clFocal2, clMenu, clTimeRule, clZoom2, currentTime,
					deviceCenter, deviceControl, emptyLine, ivBack, ivControl, ivFocalDown2, ivFocalUp2, ivLiveFlag,
					ivMenuBg, ivPlay, ivPresetList, ivRecord, ivRefresh, ivScreenshots, ivTalk, ivVoice, ivZoomDown2,
					ivZoomUp2, rootLayout, llEmpty, llP2pLive, llRecordTime, llRefresh, llScreenshots, llSeekBar,
					llTalk, llVoice, seekBar, timeRule, totalTime, tvBitrate, tvDate, tvHint, tvName, tvRecordFinish,
					tvRecordTime, tvScaleFactor, tvSpeed, tvTimeShow, tvTimeShowInBottom, tvWeek, vRedPoint);
		}
		// Reached only through a break. The message uses the full resource name returned by
		// getResourceName, such as package:id/cl_date, rather than the bare number.
		throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
	}
}
