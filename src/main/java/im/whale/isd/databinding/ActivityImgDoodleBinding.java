/*
 * Binds the R.layout.activity_img_doodle layout to eighteen typed view fields under a
 * ConstraintLayout root. These are a FrameLayout container, seven ImageViews for pen, arrow,
 * circle, rect, text, revoke and close, two LinearLayouts, and eight TextViews: tv_finish and
 * seven with colour-named ids. inflate creates the tree and passes its root to bind. bind looks up
 * every id in a fixed order, throws on the first one missing, and otherwise passes all views
 * positionally to the private constructor. A returned binding never has a null field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * 涂鸦界面
 */
public final class ActivityImgDoodleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up under R.id.doodle_container; it must be a FrameLayout, or the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final FrameLayout doodleContainer;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView ivCircle;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPen;

    @NonNull
    public final ImageView ivRect;

    @NonNull
    public final ImageView ivRevoke;

    @NonNull
    public final ImageView ivText;

    /**
     * Both llColor and llEdit must be LinearLayouts in the XML; their type is checked only when
     * bind assigns them.
     */
    @NonNull
    public final LinearLayout llColor;

    @NonNull
    public final LinearLayout llEdit;

    /**
     * tvBlack, tvBlue, tvGreen, tvPurple, tvRed, tvWhite and tvYellow are TextViews whose ids
     * carry colour names. Their meaning and click handling are up to the code that uses this
     * binding.
     */
    @NonNull
    public final TextView tvBlack;

    @NonNull
    public final TextView tvBlue;

    @NonNull
    public final TextView tvFinish;

    @NonNull
    public final TextView tvGreen;

    @NonNull
    public final TextView tvPurple;

    @NonNull
    public final TextView tvRed;

    @NonNull
    public final TextView tvWhite;

    @NonNull
    public final TextView tvYellow;

    /**
     * Nineteen positional parameters include seven ImageViews and eight TextViews of the same
     * types. Reordering any two of the same type still compiles but makes the fields point at the
     * wrong views, so this list must stay in step with the argument list in bind.
     */
    private ActivityImgDoodleBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout doodleContainer, @NonNull ImageView ivArrow,
            @NonNull ImageView ivCircle, @NonNull ImageView ivClose, @NonNull ImageView ivPen,
            @NonNull ImageView ivRect, @NonNull ImageView ivRevoke, @NonNull ImageView ivText,
            @NonNull LinearLayout llColor, @NonNull LinearLayout llEdit, @NonNull TextView tvBlack,
            @NonNull TextView tvBlue, @NonNull TextView tvFinish, @NonNull TextView tvGreen,
            @NonNull TextView tvPurple, @NonNull TextView tvRed, @NonNull TextView tvWhite,
            @NonNull TextView tvYellow) {
        this.rootView = rootView;
        this.doodleContainer = doodleContainer;
        this.ivArrow = ivArrow;
        this.ivCircle = ivCircle;
        this.ivClose = ivClose;
        this.ivPen = ivPen;
        this.ivRect = ivRect;
        this.ivRevoke = ivRevoke;
        this.ivText = ivText;
        this.llColor = llColor;
        this.llEdit = llEdit;
        this.tvBlack = tvBlack;
        this.tvBlue = tvBlue;
        this.tvFinish = tvFinish;
        this.tvGreen = tvGreen;
        this.tvPurple = tvPurple;
        this.tvRed = tvRed;
        this.tvWhite = tvWhite;
        this.tvYellow = tvYellow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImgDoodleBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, leaving the root unparented.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImgDoodleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that bind receives the layout's own root; with true,
        // LayoutInflater would return the parent instead.
        View root = inflater.inflate(R.layout.activity_img_doodle, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImgDoodleBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // All eighteen lookups sit inside this labeled block, and any null result breaks out to
        // the throw after it. The block's only normal exit is the return of a fully populated
        // binding.
        missingId: {
            // Setting id before each lookup lets the error path report exactly which view was not
            // found.
            id = R.id.doodle_container;
            FrameLayout doodleContainer = ViewBindings.findChildViewById(rootView, id);
            if (doodleContainer == null) {
                break missingId;
            }

            id = R.id.iv_arrow;
            ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_circle;
            ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
            if (ivCircle == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_pen;
            ImageView ivPen = ViewBindings.findChildViewById(rootView, id);
            if (ivPen == null) {
                break missingId;
            }

            id = R.id.iv_rect;
            ImageView ivRect = ViewBindings.findChildViewById(rootView, id);
            if (ivRect == null) {
                break missingId;
            }

            id = R.id.iv_revoke;
            ImageView ivRevoke = ViewBindings.findChildViewById(rootView, id);
            if (ivRevoke == null) {
                break missingId;
            }

            id = R.id.iv_text;
            ImageView ivText = ViewBindings.findChildViewById(rootView, id);
            if (ivText == null) {
                break missingId;
            }

            // The lookups follow alphabetical order of id names, so the LinearLayouts are checked
            // after all the ImageViews and before any TextView.
            id = R.id.ll_color;
            LinearLayout llColor = ViewBindings.findChildViewById(rootView, id);
            if (llColor == null) {
                break missingId;
            }

            id = R.id.ll_edit;
            LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }

            // If, say, both tv_black and tv_yellow were missing, the break here happens first and
            // tv_black is the id reported; tv_yellow is never looked up.
            id = R.id.tv_black;
            TextView tvBlack = ViewBindings.findChildViewById(rootView, id);
            if (tvBlack == null) {
                break missingId;
            }

            id = R.id.tv_blue;
            TextView tvBlue = ViewBindings.findChildViewById(rootView, id);
            if (tvBlue == null) {
                break missingId;
            }

            id = R.id.tv_finish;
            TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvFinish == null) {
                break missingId;
            }

            id = R.id.tv_green;
            TextView tvGreen = ViewBindings.findChildViewById(rootView, id);
            if (tvGreen == null) {
                break missingId;
            }

            id = R.id.tv_purple;
            TextView tvPurple = ViewBindings.findChildViewById(rootView, id);
            if (tvPurple == null) {
                break missingId;
            }

            id = R.id.tv_red;
            TextView tvRed = ViewBindings.findChildViewById(rootView, id);
            if (tvRed == null) {
                break missingId;
            }

            id = R.id.tv_white;
            TextView tvWhite = ViewBindings.findChildViewById(rootView, id);
            if (tvWhite == null) {
                break missingId;
            }

            id = R.id.tv_yellow;
            TextView tvYellow = ViewBindings.findChildViewById(rootView, id);
            if (tvYellow == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child lookup succeeds, so a
            // wrong root type is detected last.
            return new ActivityImgDoodleBinding((ConstraintLayout) rootView, doodleContainer,
                    ivArrow, ivCircle, ivClose, ivPen, ivRect, ivRevoke, ivText, llColor, llEdit,
                    tvBlack, tvBlue, tvFinish, tvGreen, tvPurple, tvRed, tvWhite, tvYellow);
        }
        // Resolves the failing id to its full name, for example package:id/iv_rect, before
        // throwing NullPointerException; an id with no matching resource would make this call
        // itself throw.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
