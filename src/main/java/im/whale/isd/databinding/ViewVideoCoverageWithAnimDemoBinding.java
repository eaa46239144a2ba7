/*
 * Binds the children of the view_video_coverage_with_anim_demo layout to typed fields so callers
 * avoid repeated id lookups. inflate puts the layout's views straight into a caller-supplied
 * parent and then hands that parent to bind, so the binding's root is the parent, not a new view.
 * bind searches the given root for 27 required children in a fixed order and stops at the first
 * one that is absent, throwing a NullPointerException that names it. Only when all of them are
 * found does it call the private constructor, so every public field of a returned binding holds a
 * found view.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Each field is final and set once by the constructor, so a binding keeps the views of the tree it
 * was bound against; inflating again needs a new binding.
 */
public final class ViewVideoCoverageWithAnimDemoBinding implements ViewBinding {
    /**
     * Holds the view passed to bind. After inflate this is the caller's parent group, because the
     * layout's views are added to it directly rather than under a new root.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final CardView cvAiEnable;

    @NonNull
    public final CardView cvAiEventOne;

    @NonNull
    public final CardView cvAiEventTwo;

    /**
     * The eight type images 0 to 7 are separate fields, each tied to its own id; code that picks
     * one by index must map the number to the field itself.
     */
    @NonNull
    public final ImageView ivAiEnableTypeImage0;

    @NonNull
    public final ImageView ivAiEnableTypeImage1;

    @NonNull
    public final ImageView ivAiEnableTypeImage2;

    @NonNull
    public final ImageView ivAiEnableTypeImage3;

    @NonNull
    public final ImageView ivAiEnableTypeImage4;

    @NonNull
    public final ImageView ivAiEnableTypeImage5;

    @NonNull
    public final ImageView ivAiEnableTypeImage6;

    @NonNull
    public final ImageView ivAiEnableTypeImage7;

    @NonNull
    public final ImageView ivAiEventOneImage;

    @NonNull
    public final ImageView ivAiEventOneTypeImage;

    @NonNull
    public final ImageView ivAiEventStatus;

    @NonNull
    public final ImageView ivAiEventTwoImage;

    @NonNull
    public final ImageView ivAiEventTwoTypeImage;

    @NonNull
    public final ImageView ivAiStatus;

    @NonNull
    public final ImageView ivDemoClose;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivVideoCoverCameraOffline;

    /**
     * Declared as a plain View although the other iv fields are ImageViews, so only View methods
     * are available without a cast.
     */
    @NonNull
    public final View ivVideoCoverCameraOfflineView;

    @NonNull
    public final ImageView ivVideoCoverDefaultSnapshotImg;

    @NonNull
    public final ImageView ivVideoCoverDefaultSnapshotImgBg;

    /**
     * Typed LinearLayout, so bind throws a ClassCastException if the view under this id is not a
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout ivVideoCoverLiveState;

    @NonNull
    public final TextView tvAiEventOneTime;

    @NonNull
    public final TextView tvAiEventTwoTime;

    @NonNull
    public final View vGreenPoint;

    private ViewVideoCoverageWithAnimDemoBinding(@NonNull View rootView, @NonNull CardView cvAiEnable,
            @NonNull CardView cvAiEventOne, @NonNull CardView cvAiEventTwo,
            @NonNull ImageView ivAiEnableTypeImage0, @NonNull ImageView ivAiEnableTypeImage1,
            @NonNull ImageView ivAiEnableTypeImage2, @NonNull ImageView ivAiEnableTypeImage3,
            @NonNull ImageView ivAiEnableTypeImage4, @NonNull ImageView ivAiEnableTypeImage5,
            @NonNull ImageView ivAiEnableTypeImage6, @NonNull ImageView ivAiEnableTypeImage7,
            @NonNull ImageView ivAiEventOneImage, @NonNull ImageView ivAiEventOneTypeImage,
            @NonNull ImageView ivAiEventStatus, @NonNull ImageView ivAiEventTwoImage,
            @NonNull ImageView ivAiEventTwoTypeImage, @NonNull ImageView ivAiStatus,
            @NonNull ImageView ivDemoClose, @NonNull ImageView ivPlay,
            @NonNull ImageView ivVideoCoverCameraOffline, @NonNull View ivVideoCoverCameraOfflineView,
            @NonNull ImageView ivVideoCoverDefaultSnapshotImg,
            @NonNull ImageView ivVideoCoverDefaultSnapshotImgBg,
            @NonNull LinearLayout ivVideoCoverLiveState, @NonNull TextView tvAiEventOneTime,
            @NonNull TextView tvAiEventTwoTime, @NonNull View vGreenPoint) {
        this.rootView = rootView;
        this.cvAiEnable = cvAiEnable;
        this.cvAiEventOne = cvAiEventOne;
        this.cvAiEventTwo = cvAiEventTwo;
        this.ivAiEnableTypeImage0 = ivAiEnableTypeImage0;
        this.ivAiEnableTypeImage1 = ivAiEnableTypeImage1;
        this.ivAiEnableTypeImage2 = ivAiEnableTypeImage2;
        this.ivAiEnableTypeImage3 = ivAiEnableTypeImage3;
        this.ivAiEnableTypeImage4 = ivAiEnableTypeImage4;
        this.ivAiEnableTypeImage5 = ivAiEnableTypeImage5;
        this.ivAiEnableTypeImage6 = ivAiEnableTypeImage6;
        this.ivAiEnableTypeImage7 = ivAiEnableTypeImage7;
        this.ivAiEventOneImage = ivAiEventOneImage;
        this.ivAiEventOneTypeImage = ivAiEventOneTypeImage;
        this.ivAiEventStatus = ivAiEventStatus;
        this.ivAiEventTwoImage = ivAiEventTwoImage;
        this.ivAiEventTwoTypeImage = ivAiEventTwoTypeImage;
        this.ivAiStatus = ivAiStatus;
        this.ivDemoClose = ivDemoClose;
        this.ivPlay = ivPlay;
        this.ivVideoCoverCameraOffline = ivVideoCoverCameraOffline;
        this.ivVideoCoverCameraOfflineView = ivVideoCoverCameraOfflineView;
        this.ivVideoCoverDefaultSnapshotImg = ivVideoCoverDefaultSnapshotImg;
        this.ivVideoCoverDefaultSnapshotImgBg = ivVideoCoverDefaultSnapshotImgBg;
        this.ivVideoCoverLiveState = ivVideoCoverLiveState;
        this.tvAiEventOneTime = tvAiEventOneTime;
        this.tvAiEventTwoTime = tvAiEventTwoTime;
        this.vGreenPoint = vGreenPoint;
    }

    /**
     * Satisfies the ViewBinding contract; the returned view is the same object that bind searched.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout into parent and binds it. There is no overload without a parent, so this
     * class cannot create the layout detached.
     */
    @NonNull
    public static ViewVideoCoverageWithAnimDemoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is only an annotation, so a null parent would otherwise reach the inflater;
        // this check fails first, with a message naming the argument.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null root attaches the new views to parent. Its
        // return value is dropped because bind searches from parent itself, which puts any views
        // already in parent inside that search as well.
        inflater.inflate(R.layout.view_video_coverage_with_anim_demo, parent);
        return bind(parent);
    }

    /**
     * The root itself is never matched, since only views below rootView are searched; on success
     * the returned binding keeps rootView as its root.
     */
    @NonNull
    public static ViewVideoCoverageWithAnimDemoBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first one missing is reported by its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and landing on
        // the throw with id still holding the failed id. For example, if cv_ai_event_one is
        // absent, id equals R.id.cv_ai_event_one at the break and none of the 25 later ids is
        // tried.
        missingId: {
            // id is assigned before every lookup, not after, so the throw below always reports the
            // lookup that just failed.
            id = R.id.cv_ai_enable;
            CardView cvAiEnable = ViewBindings.findChildViewById(rootView, id);
            if (cvAiEnable == null) {
                break missingId;
            }

            id = R.id.cv_ai_event_one;
            CardView cvAiEventOne = ViewBindings.findChildViewById(rootView, id);
            if (cvAiEventOne == null) {
                break missingId;
            }

            id = R.id.cv_ai_event_two;
            CardView cvAiEventTwo = ViewBindings.findChildViewById(rootView, id);
            if (cvAiEventTwo == null) {
                break missingId;
            }

            // The type images are checked in index order, so a layout missing both image 2 and
            // image 5 reports image 2.
            id = R.id.iv_ai_enable_type_image_0;
            ImageView ivAiEnableTypeImage0 = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEnableTypeImage0 == null) {
                break missingId;
            }

            id = R.id.iv_ai_enable_type_image_1;
            ImageView ivAiEnableTypeImage1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEnableTypeImage1 == null) {
                break missingId;
            }

            id = R.id.iv_ai_enable_type_image_2;
            ImageView ivAiEnableTypeImage2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEnableTypeImage2 == null) {
                break missingId;
            }

            id = R.id.iv_ai_enable_type_image_3;
            ImageView ivAiEnableTypeImage3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEnableTypeImage3 == null) {
                break missingId;
            }

            id = R.id.iv_ai_enable_type_image_4;
            ImageView ivAiEnableTypeImage4 = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEnableTypeImage4 == null) {
                break missingId;
            }

            id = R.id.iv_ai_enable_type_image_5;
            ImageView ivAiEnableTypeImage5 = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEnableTypeImage5 == null) {
                break missingId;
            }

            id = R.id.iv_ai_enable_type_image_6;
            ImageView ivAiEnableTypeImage6 = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEnableTypeImage6 == null) {
                break missingId;
            }

            id = R.id.iv_ai_enable_type_image_7;
            ImageView ivAiEnableTypeImage7 = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEnableTypeImage7 == null) {
                break missingId;
            }

            id = R.id.iv_ai_event_one_image;
            ImageView ivAiEventOneImage = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEventOneImage == null) {
                break missingId;
            }

            id = R.id.iv_ai_event_one_type_image;
            ImageView ivAiEventOneTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEventOneTypeImage == null) {
                break missingId;
            }

            id = R.id.iv_ai_event_status;
            ImageView ivAiEventStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEventStatus == null) {
                break missingId;
            }

            id = R.id.iv_ai_event_two_image;
            ImageView ivAiEventTwoImage = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEventTwoImage == null) {
                break missingId;
            }

            id = R.id.iv_ai_event_two_type_image;
            ImageView ivAiEventTwoTypeImage = ViewBindings.findChildViewById(rootView, id);
            if (ivAiEventTwoTypeImage == null) {
                break missingId;
            }

            id = R.id.iv_ai_status;
            ImageView ivAiStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivAiStatus == null) {
                break missingId;
            }

            id = R.id.iv_demo_close;
            ImageView ivDemoClose = ViewBindings.findChildViewById(rootView, id);
            if (ivDemoClose == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_video_cover_camera_offline;
            ImageView ivVideoCoverCameraOffline = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCoverCameraOffline == null) {
                break missingId;
            }

            id = R.id.iv_video_cover_camera_offline_view;
            // Looked up as View, so a view of any class under this id passes the check.
            View ivVideoCoverCameraOfflineView = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCoverCameraOfflineView == null) {
                break missingId;
            }

            id = R.id.iv_video_cover_default_snapshot_img;
            ImageView ivVideoCoverDefaultSnapshotImg = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCoverDefaultSnapshotImg == null) {
                break missingId;
            }

            id = R.id.iv_video_cover_default_snapshot_img_bg;
            ImageView ivVideoCoverDefaultSnapshotImgBg = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCoverDefaultSnapshotImgBg == null) {
                break missingId;
            }

            id = R.id.iv_video_cover_live_state;
            // findChildViewById is generic and the assignment casts its result; a view of another
            // class under this id throws ClassCastException here instead of the missing-view
            // error.
            LinearLayout ivVideoCoverLiveState = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoCoverLiveState == null) {
                break missingId;
            }

            id = R.id.tv_ai_event_one_time;
            TextView tvAiEventOneTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAiEventOneTime == null) {
                break missingId;
            }

            id = R.id.tv_ai_event_two_time;
            TextView tvAiEventTwoTime = ViewBindings.findChildViewById(rootView, id);
            if (tvAiEventTwoTime == null) {
                break missingId;
            }

            id = R.id.v_green_point;
            View vGreenPoint = ViewBindings.findChildViewById(rootView, id);
            if (vGreenPoint == null) {
                break missingId;
            }

            // Reached only after all 27 lookups succeed. The arguments follow the constructor's
            // parameter order, so adding a view means editing both lists in step.
            return new ViewVideoCoverageWithAnimDemoBinding(rootView, cvAiEnable, cvAiEventOne, cvAiEventTwo,
                ivAiEnableTypeImage0, ivAiEnableTypeImage1, ivAiEnableTypeImage2, ivAiEnableTypeImage3,
                ivAiEnableTypeImage4, ivAiEnableTypeImage5, ivAiEnableTypeImage6, ivAiEnableTypeImage7,
                ivAiEventOneImage, ivAiEventOneTypeImage, ivAiEventStatus, ivAiEventTwoImage,
                ivAiEventTwoTypeImage, ivAiStatus, ivDemoClose, ivPlay, ivVideoCoverCameraOffline,
                ivVideoCoverCameraOfflineView, ivVideoCoverDefaultSnapshotImg, ivVideoCoverDefaultSnapshotImgBg,
                ivVideoCoverLiveState, tvAiEventOneTime, tvAiEventTwoTime, vGreenPoint);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, which makes
        // the message for the first missing view readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle an incomplete layout must catch NullPointerException, not a
        // dedicated exception type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
