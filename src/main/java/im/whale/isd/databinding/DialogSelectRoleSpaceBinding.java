/*
 * Wraps the dialog_select_role_space layout, whose root is a LinearLayout, as typed final fields
 * for its eleven required child views. The inflate overloads create the tree and pass its root to
 * bind. Bind looks up each id in a fixed order, casts the result, and builds the binding only when
 * every view was found. Otherwise it throws a NullPointerException that names the first missing
 * id.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * A view binding class for the layout/dialog_select_role_space.xml file.
 */
@SuppressWarnings("NullableProblems")
public final class DialogSelectRoleSpaceBinding implements ViewBinding {
    /**
     * Root of the inflated layout and the value getRoot returns; bind casts it to LinearLayout, so
     * any other root class fails there.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ConstraintLayout clRole;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final ImageView ivHead;

    /**
     * Kept as plain View, so bind does no cast and accepts any view class under the id line3.
     */
    @NonNull
    public final View line3;

    @NonNull
    public final LinearLayout llConfirm;

    @NonNull
    public final RecyclerView rvRoleSpace;

    @NonNull
    public final TextView tvConfirm;

    @NonNull
    public final TextView tvRoleCount;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final TextView tvSelectList;

    /**
     * Like line3, a plain View, so no cast is done and any view type with id v_mask_confirm is
     * accepted.
     */
    @NonNull
    public final View vMaskConfirm;

    /**
     * Private; bind is the only caller, and only after every lookup has succeeded, so no field is
     * ever null.
     */
    private DialogSelectRoleSpaceBinding(@NonNull LinearLayout rootView,
            @NonNull ConstraintLayout clRole, @NonNull LinearLayout emptyView,
            @NonNull ImageView ivHead, @NonNull View line3, @NonNull LinearLayout llConfirm,
            @NonNull RecyclerView rvRoleSpace, @NonNull TextView tvConfirm,
            @NonNull TextView tvRoleCount, @NonNull TextView tvSelectAll,
            @NonNull TextView tvSelectList, @NonNull View vMaskConfirm) {
        this.rootView = rootView;
        this.clRole = clRole;
        this.emptyView = emptyView;
        this.ivHead = ivHead;
        this.line3 = line3;
        this.llConfirm = llConfirm;
        this.rvRoleSpace = rvRoleSpace;
        this.tvConfirm = tvConfirm;
        this.tvRoleCount = tvRoleCount;
        this.tvSelectAll = tvSelectAll;
        this.tvSelectList = tvSelectList;
        this.vMaskConfirm = vMaskConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectRoleSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attach, so the root
        // gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectRoleSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater receives parent only so it can create matching layout params; false keeps
        // it from attaching, and the manual addView below does that instead.
        View root = inflater.inflate(R.layout.dialog_select_role_space, parent, false);
        // A true flag with a null parent throws on addView, so callers that attach must pass a
        // container.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectRoleSpaceBinding bind(@NonNull View rootView) {
        // Tracks the id under test; it is always set before any break, so the failure path reads a
        // definite value.
        int id;
        // Any failed lookup breaks out of this block to the throw after it, so the eleven checks
        // share one error path.
        missingId: {
            id = R.id.cl_role;
            ConstraintLayout clRole = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clRole == null) {
                break missingId;
            }

            id = R.id.empty_view;
            LinearLayout emptyView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.line3;
            // No cast here, so a non-null result is enough for this step to pass.
            View line3 = ViewBindings.findChildViewById(rootView, id);
            if (line3 == null) {
                break missingId;
            }

            id = R.id.ll_confirm;
            LinearLayout llConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llConfirm == null) {
                break missingId;
            }

            id = R.id.rv_role_space;
            RecyclerView rvRoleSpace = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvRoleSpace == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_role_count;
            TextView tvRoleCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRoleCount == null) {
                break missingId;
            }

            id = R.id.tv_select_all;
            TextView tvSelectAll = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = R.id.tv_select_list;
            TextView tvSelectList = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSelectList == null) {
                break missingId;
            }

            id = R.id.v_mask_confirm;
            // The last lookup; if it fails, id still equals R.id.v_mask_confirm when the message
            // is built.
            View vMaskConfirm = ViewBindings.findChildViewById(rootView, id);
            if (vMaskConfirm == null) {
                break missingId;
            }

            return new DialogSelectRoleSpaceBinding((LinearLayout) rootView, clRole, emptyView,
                    ivHead, line3, llConfirm, rvRoleSpace, tvConfirm, tvRoleCount, tvSelectAll,
                    tvSelectList, vMaskConfirm);
        }
        // Converts the id left by the failing step into its resource name, e.g. one ending in
        // id/tv_confirm if that lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
