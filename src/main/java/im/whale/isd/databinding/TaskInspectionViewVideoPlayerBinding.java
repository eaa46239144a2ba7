/*
 * Binds the video player layout to typed fields. `inflate` builds the tree from
 * `R.layout.task_inspection_view_video_player` and hands its root to `bind`. `bind` looks up
 * twenty-nine child views by id in a fixed order, uses the root itself for one more field, and
 * passes them all to the private constructor. The first lookup that comes back null jumps out of a
 * labeled block to a path that throws, naming that view's resource. Many fields come in pairs
 * where the second is bound from an id ending in `_2`; each member of a pair is a separate view.
 * An instance holds only view references and does no work of its own.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.LoadingHintView;

/**
 * Instances come only from `bind`, because the constructor is private. `bind` returns one only
 * after every lookup succeeded, so none of the public fields is ever null.
 */
public final class TaskInspectionViewVideoPlayerBinding implements ViewBinding {
    /**
     * The view passed to `bind`, held as a `RelativeLayout`. `getRoot` returns it, and the
     * `layout` field refers to this same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ConstraintLayout clLandscape;

    @NonNull
    public final ConstraintLayout clPortrait;

    @NonNull
    public final TextView currentTime;

    @NonNull
    public final TextView currentTime2;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivBack2;

    @NonNull
    public final ImageView ivBtnPlay;

    @NonNull
    public final ImageView ivBtnPlay2;

    @NonNull
    public final ImageView ivCover;

    @NonNull
    public final ImageView ivFull;

    @NonNull
    public final ImageView ivPlay;

    @NonNull
    public final ImageView ivPlay2;

    @NonNull
    public final ImageView ivScreenshots;

    @NonNull
    public final ImageView ivScreenshots2;

    /**
     * Not looked up by id: `bind` casts the root view itself into this field, so this is the same
     * object as `getRoot()`, not a child of it.
     */
    @NonNull
    public final RelativeLayout layout;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final LinearLayout llScreenshots;

    @NonNull
    public final LinearLayout llScreenshots2;

    @NonNull
    public final ImageView llSelected;

    @NonNull
    public final LoadingHintView loadingView;

    /**
     * `seekBar` and `seekBar2` are independent widgets. `bind` attaches no listener and does not
     * link them to each other or to the time text views.
     */
    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final SeekBar seekBar2;

    /**
     * Bound as a `FrameLayout`. `bind` only checks that it exists and adds nothing to it.
     */
    @NonNull
    public final FrameLayout surfaceContainer;

    @NonNull
    public final TextView totalTime;

    @NonNull
    public final TextView totalTime2;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvName2;

    @NonNull
    public final TextView tvSpeed;

    @NonNull
    public final TextView tvSpeed2;

    @NonNull
    public final View vMask;

    /**
     * Only stores references, in the order `bind` passes them. The list is positional and many
     * parameters share a type, so a swapped argument still compiles. Adding or reordering a view
     * means changing the parameters, the assignments and the call in `bind` together.
     */
    private TaskInspectionViewVideoPlayerBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull ConstraintLayout clLandscape, @NonNull ConstraintLayout clPortrait,
                                                 @NonNull TextView currentTime, @NonNull TextView currentTime2,
                                                 @NonNull ImageView ivBack, @NonNull ImageView ivBack2,
                                                 @NonNull ImageView ivBtnPlay, @NonNull ImageView ivBtnPlay2,
                                                 @NonNull ImageView ivCover, @NonNull ImageView ivFull,
                                                 @NonNull ImageView ivPlay, @NonNull ImageView ivPlay2,
                                                 @NonNull ImageView ivScreenshots,
                                                 @NonNull ImageView ivScreenshots2,
                                                 @NonNull RelativeLayout layout, @NonNull LinearLayout linearLayout,
                                                 @NonNull LinearLayout llScreenshots,
                                                 @NonNull LinearLayout llScreenshots2, @NonNull ImageView llSelected,
                                                 @NonNull LoadingHintView loadingView, @NonNull SeekBar seekBar,
                                                 @NonNull SeekBar seekBar2, @NonNull FrameLayout surfaceContainer,
                                                 @NonNull TextView totalTime, @NonNull TextView totalTime2,
                                                 @NonNull TextView tvName, @NonNull TextView tvName2,
                                                 @NonNull TextView tvSpeed, @NonNull TextView tvSpeed2,
                                                 @NonNull View vMask) {
        this.rootView = rootView;
        this.clLandscape = clLandscape;
        this.clPortrait = clPortrait;
        this.currentTime = currentTime;
        this.currentTime2 = currentTime2;
        this.ivBack = ivBack;
        this.ivBack2 = ivBack2;
        this.ivBtnPlay = ivBtnPlay;
        this.ivBtnPlay2 = ivBtnPlay2;
        this.ivCover = ivCover;
        this.ivFull = ivFull;
        this.ivPlay = ivPlay;
        this.ivPlay2 = ivPlay2;
        this.ivScreenshots = ivScreenshots;
        this.ivScreenshots2 = ivScreenshots2;
        this.layout = layout;
        this.linearLayout = linearLayout;
        this.llScreenshots = llScreenshots;
        this.llScreenshots2 = llScreenshots2;
        this.llSelected = llSelected;
        this.loadingView = loadingView;
        this.seekBar = seekBar;
        this.seekBar2 = seekBar2;
        this.surfaceContainer = surfaceContainer;
        this.totalTime = totalTime;
        this.totalTime2 = totalTime2;
        this.tvName = tvName;
        this.tvName2 = tvName2;
        this.tvSpeed = tvSpeed;
        this.tvSpeed2 = tvSpeed2;
        this.vMask = vMask;
    }

    /**
     * Declared as `RelativeLayout` so callers need no cast. It is the view given to `bind`, not a
     * copy of it.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until some
     * caller adds it to one.
     */
    @NonNull
    public static TaskInspectionViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskInspectionViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets `false` here, so it only uses `parent` to build the root's
        // layout params. Attaching is done by hand just below.
        View root = inflater.inflate(R.layout.task_inspection_view_video_player, parent, false);
        if (attachToParent) {
            // With `attachToParent` true and a null `parent`, this call throws
            // `NullPointerException`. In every case the root then goes through `bind`, so a layout
            // missing any required id also throws from `inflate`.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * `findChildViewById` returns null when `rootView` is not a `ViewGroup`, and searches only
     * beneath it, never matching the root itself. Its result is generic and unchecked. Assigning
     * it to a typed local performs the cast, so a view of the wrong class fails with
     * `ClassCastException` rather than the missing-view error.
     */
    @NonNull
    public static TaskInspectionViewVideoPlayerBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Each successful lookup falls through to the next. A break skips the remaining lookups
        // and the return, leaving `id` at the one that failed. Example: if `current_time` is found
        // but `current_time_2` is not, `id` holds `R.id.current_time_2`, and later ids such as
        // `iv_back` are never searched.
        missingId: {
            id = R.id.cl_landscape;
            ConstraintLayout clLandscape = ViewBindings.findChildViewById(rootView, id);
            if (clLandscape == null) {
                break missingId;
            }

            id = R.id.cl_portrait;
            ConstraintLayout clPortrait = ViewBindings.findChildViewById(rootView, id);
            if (clPortrait == null) {
                break missingId;
            }

            id = R.id.current_time;
            TextView currentTime = ViewBindings.findChildViewById(rootView, id);
            if (currentTime == null) {
                break missingId;
            }

            id = R.id.current_time_2;
            TextView currentTime2 = ViewBindings.findChildViewById(rootView, id);
            if (currentTime2 == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_back_2;
            ImageView ivBack2 = ViewBindings.findChildViewById(rootView, id);
            if (ivBack2 == null) {
                break missingId;
            }

            id = R.id.iv_btn_play;
            ImageView ivBtnPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnPlay == null) {
                break missingId;
            }

            id = R.id.iv_btn_play_2;
            ImageView ivBtnPlay2 = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnPlay2 == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            id = R.id.iv_full;
            ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
            if (ivFull == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.iv_play_2;
            ImageView ivPlay2 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay2 == null) {
                break missingId;
            }

            id = R.id.iv_screenshots;
            ImageView ivScreenshots = ViewBindings.findChildViewById(rootView, id);
            if (ivScreenshots == null) {
                break missingId;
            }

            id = R.id.iv_screenshots_2;
            ImageView ivScreenshots2 = ViewBindings.findChildViewById(rootView, id);
            if (ivScreenshots2 == null) {
                break missingId;
            }

            // This cast comes after fourteen lookups, so a root that is not a `RelativeLayout` is
            // only noticed, as `ClassCastException`, once those fourteen views were all found.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = R.id.ll_screenshots;
            LinearLayout llScreenshots = ViewBindings.findChildViewById(rootView, id);
            if (llScreenshots == null) {
                break missingId;
            }

            id = R.id.ll_screenshots_2;
            LinearLayout llScreenshots2 = ViewBindings.findChildViewById(rootView, id);
            if (llScreenshots2 == null) {
                break missingId;
            }

            id = R.id.ll_selected;
            ImageView llSelected = ViewBindings.findChildViewById(rootView, id);
            if (llSelected == null) {
                break missingId;
            }

            id = R.id.loading_view;
            LoadingHintView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.seek_bar_2;
            SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
            if (seekBar2 == null) {
                break missingId;
            }

            id = R.id.surface_container;
            FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
            if (surfaceContainer == null) {
                break missingId;
            }

            id = R.id.total_time;
            TextView totalTime = ViewBindings.findChildViewById(rootView, id);
            if (totalTime == null) {
                break missingId;
            }

            id = R.id.total_time_2;
            TextView totalTime2 = ViewBindings.findChildViewById(rootView, id);
            if (totalTime2 == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_name_2;
            TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
            if (tvName2 == null) {
                break missingId;
            }

            id = R.id.tv_speed;
            TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed == null) {
                break missingId;
            }

            id = R.id.tv_speed_2;
            TextView tvSpeed2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeed2 == null) {
                break missingId;
            }

            id = R.id.v_mask;
            View vMask = ViewBindings.findChildViewById(rootView, id);
            if (vMask == null) {
                break missingId;
            }

            // Reached only when every lookup returned non-null. The root is cast a second time for
            // the `rootView` field, giving the same object as `layout`.
            return new TaskInspectionViewVideoPlayerBinding((RelativeLayout) rootView, clLandscape, clPortrait,
                    currentTime, currentTime2, ivBack, ivBack2, ivBtnPlay, ivBtnPlay2, ivCover, ivFull, ivPlay,
                    ivPlay2, ivScreenshots, ivScreenshots2, layout, linearLayout, llScreenshots, llScreenshots2,
                    llSelected, loadingView, seekBar, seekBar2, surfaceContainer, totalTime, totalTime2, tvName,
                    tvName2, tvSpeed, tvSpeed2, vMask);
        }
        // Turns the numeric id left by the failed lookup into its `package:type/entry` resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing, rather than returning null, means a caller never receives a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
