/*
 * Binds the children of the view_video_player layout, whose root must be a RelativeLayout, to
 * typed fields. Both inflate overloads create the layout detached, and the three-argument one may
 * then add it to a parent; each ends by passing the new root to bind. bind looks up 28 required
 * children in a fixed order, casts the root, and throws a NullPointerException naming the first
 * missing id. Many controls come as a plain field and a 2-suffixed field, each with its own id and
 * checked independently.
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
 * Each field is final and set once by the private constructor; layout and the root refer to the
 * same RelativeLayout.
 */
public final class ViewVideoPlayerBinding implements ViewBinding {
    /**
     * Typed RelativeLayout, which lets getRoot hand callers the narrower type without a cast.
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
     * Not found by id: bind fills it with the root itself, so layout and getRoot() are the same
     * object.
     */
    @NonNull
    public final RelativeLayout layout;

    /**
     * Bound to the id linearLayout but typed RelativeLayout; the view under that id must be a
     * RelativeLayout or bind throws ClassCastException.
     */
    @NonNull
    public final RelativeLayout linearLayout;

    @NonNull
    public final LinearLayout llScreenshots;

    @NonNull
    public final LinearLayout llScreenshots2;

    /**
     * A LoadingHintView from the app's common widget package; the view under loading_view must be
     * of that class or a subclass.
     */
    @NonNull
    public final LoadingHintView loadingView;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final SeekBar seekBar2;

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
     * Private: reached only from bind after every lookup has succeeded, so no field is null.
     */
    private ViewVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clLandscape,
            @NonNull ConstraintLayout clPortrait, @NonNull TextView currentTime,
            @NonNull TextView currentTime2, @NonNull ImageView ivBack, @NonNull ImageView ivBack2,
            @NonNull ImageView ivBtnPlay, @NonNull ImageView ivBtnPlay2, @NonNull ImageView ivCover,
            @NonNull ImageView ivFull, @NonNull ImageView ivPlay, @NonNull ImageView ivPlay2,
            @NonNull ImageView ivScreenshots, @NonNull ImageView ivScreenshots2, @NonNull RelativeLayout layout,
            @NonNull RelativeLayout linearLayout, @NonNull LinearLayout llScreenshots,
            @NonNull LinearLayout llScreenshots2, @NonNull LoadingHintView loadingView,
            @NonNull SeekBar seekBar, @NonNull SeekBar seekBar2,
            @NonNull FrameLayout surfaceContainer, @NonNull TextView totalTime, @NonNull TextView totalTime2,
            @NonNull TextView tvName, @NonNull TextView tvName2, @NonNull TextView tvSpeed,
            @NonNull TextView tvSpeed2, @NonNull View vMask) {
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
     * Covariant override of ViewBinding.getRoot that returns the RelativeLayout root.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's own layout_ attributes have no parent to build
     * LayoutParams from, and the caller must supply them when adding the view.
     */
    @NonNull
    public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent true with a null parent reaches parent.addView and throws
     * NullPointerException; passing false with any parent returns a detached view.
     */
    @NonNull
    public static ViewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater only uses parent to build the root's LayoutParams
        // and does not add the root; attaching is left to the step below.
        View root = inflater.inflate(R.layout.view_video_player, parent, false);
        if (attachToParent) {
            // addView keeps the LayoutParams the inflater made from parent, so the root is sized
            // by its own layout_ attributes.
            parent.addView(root);
        }
        // The view is attached before bind runs, so if a child is missing the throw happens after
        // the root is already in parent.
        return bind(root);
    }

    /**
     * rootView must be a RelativeLayout whose descendants carry all 28 required ids; the root's
     * own id is never searched.
     */
    @NonNull
    public static ViewVideoPlayerBinding bind(@NonNull View rootView) {
        // Looks up each required child in order; the first one missing is reported by its resource name.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return and falling to the
        // throw with id still set to the id that failed. If tv_name is absent, the error names
        // tv_name, and tv_name_2 and the ids after it are never looked up.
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

            // Each 2-suffixed twin is checked right after its plain counterpart, so when both of a
            // pair are missing the plain one is reported.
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

            // The root is cast here, after 14 lookups. A non-RelativeLayout root that lacks one of
            // those earlier children reports the missing view; otherwise this cast throws
            // ClassCastException.
            RelativeLayout layout = (RelativeLayout) rootView;

            id = R.id.linearLayout;
            RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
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

            // Typed FrameLayout; a view of another class under surface_container fails the cast
            // with ClassCastException.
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

            // Reached only when all 28 lookups succeed; the root is cast again and is the same
            // object stored in layout. The arguments match the constructor's order, so new views
            // must be added to both in step.
            return new ViewVideoPlayerBinding((RelativeLayout) rootView, clLandscape, clPortrait, currentTime,
                currentTime2, ivBack, ivBack2, ivBtnPlay, ivBtnPlay2, ivCover, ivFull, ivPlay, ivPlay2,
                ivScreenshots, ivScreenshots2, layout, linearLayout, llScreenshots, llScreenshots2, loadingView,
                seekBar, seekBar2, surfaceContainer, totalTime, totalTime2, tvName, tvName2, tvSpeed,
                tvSpeed2, vMask);
        }
        // getResourceName maps the numeric id back to its package:type/entry name so the message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, so callers that tolerate an incomplete
        // layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
