/*
 * Binds the popup_video_multi_camera_select layout, holding ten child views under a
 * ConstraintLayout root, among them two lists, a close button area and a title row. Both inflate
 * overloads end in bind, which can also be called on a view inflated elsewhere. bind looks each
 * child up by id in field order and throws a NullPointerException with the resource name of the
 * first one absent. Unlike the other popups, rootLayout here is a LinearLayout found by id, not
 * the root itself.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;

public final class PopupVideoMultiCameraSelectBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView ivClose;

    public final MaxHeightRecyclerView listCamera;

    public final RecyclerView listShop;

    public final LinearLayout llCamera;

    /**
     * Found by id under the name ll_title, but its type is ConstraintLayout, as the lookup assigns
     * it.
     */
    public final ConstraintLayout llTitle;

    public final RelativeLayout rlClose;

    /**
     * A separate child found by the root_layout id, so it is a different object from rootView and
     * getRoot.
     */
    public final LinearLayout rootLayout;

    public final TextView tvNum;

    public final TextView tvTitle;

    public final View vLine;

    private PopupVideoMultiCameraSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivClose, @NonNull MaxHeightRecyclerView listCamera,
            @NonNull RecyclerView listShop, @NonNull LinearLayout llCamera,
            @NonNull ConstraintLayout llTitle, @NonNull RelativeLayout rlClose,
            @NonNull LinearLayout rootLayout, @NonNull TextView tvNum, @NonNull TextView tvTitle,
            @NonNull View vLine) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.listCamera = listCamera;
        this.listShop = listShop;
        this.llCamera = llCamera;
        this.llTitle = llTitle;
        this.rlClose = rlClose;
        this.rootLayout = rootLayout;
        this.tvNum = tvNum;
        this.tvTitle = tvTitle;
        this.vLine = vLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PopupVideoMultiCameraSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupVideoMultiCameraSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced to false so the return value is the layout root, which bind then
        // searches.
        View root = inflater.inflate(R.layout.popup_video_multi_camera_select, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopupVideoMultiCameraSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each absent child breaks out of this block with id holding that child's id; for example,
        // if list_shop is absent, iv_close and list_camera pass, list_shop is reported, and the
        // remaining seven ids are never searched.
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.list_camera;
            MaxHeightRecyclerView listCamera = ViewBindings.findChildViewById(rootView, id);
            if (listCamera == null) {
                break missingId;
            }

            id = R.id.list_shop;
            RecyclerView listShop = ViewBindings.findChildViewById(rootView, id);
            if (listShop == null) {
                break missingId;
            }

            id = R.id.ll_camera;
            LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
            if (llCamera == null) {
                break missingId;
            }

            id = R.id.ll_title;
            ConstraintLayout llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }

            id = R.id.rl_close;
            RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
            if (rlClose == null) {
                break missingId;
            }

            id = R.id.root_layout;
            // root_layout is looked up as a child, so a layout without that id fails here even
            // though the root itself exists.
            LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                break missingId;
            }

            id = R.id.tv_num;
            TextView tvNum = ViewBindings.findChildViewById(rootView, id);
            if (tvNum == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            // Reached only when all ten children were found; the cast requires the root to be a
            // ConstraintLayout.
            return new PopupVideoMultiCameraSelectBinding((ConstraintLayout) rootView, ivClose,
                    listCamera, listShop, llCamera, llTitle, rlClose, rootLayout, tvNum, tvTitle,
                    vLine);
        }
        // Converts the leftover id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
