/*
 * Gives typed access to the six child views of the task_share_bottom_dialog layout under a
 * ConstraintLayout root. The inflate overloads create the layout and pass its root to bind, which
 * can also wrap an existing root. bind looks up every child by ID in a fixed order and builds an
 * instance only when all are found, so no field is null afterwards.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class TaskShareBottomDialogBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot, not a child found by ID.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvWechat;

    @NonNull
    public final TextView tvWechatCompany;

    @NonNull
    public final TextView tvWechatFriend;

    @NonNull
    public final TextView tvWechatSave;

    @NonNull
    public final View vLine;

    private TaskShareBottomDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCancel,
            @NonNull TextView tvWechat, @NonNull TextView tvWechatCompany, @NonNull TextView tvWechatFriend,
            @NonNull TextView tvWechatSave, @NonNull View vLine) {
        this.rootView = rootView;
        this.tvCancel = tvCancel;
        this.tvWechat = tvWechat;
        this.tvWechatCompany = tvWechatCompany;
        this.tvWechatFriend = tvWechatFriend;
        this.tvWechatSave = tvWechatSave;
        this.vLine = vLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskShareBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller adds getRoot to a container itself
        // if needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskShareBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching keeps the returned view as the layout's own
        // root, which bind expects; addView below attaches it when asked, so parent must not be
        // null then.
        View root = inflater.inflate(R.layout.task_share_bottom_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskShareBottomDialogBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the ID that failed.
        missingId: {
            // Order affects only the error: if both tv_cancel and v_line are absent, only
            // tv_cancel is reported because the search stops at the first miss.
            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_wechat;
            TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
            if (tvWechat == null) {
                break missingId;
            }

            id = R.id.tv_wechat_company;
            TextView tvWechatCompany = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatCompany == null) {
                break missingId;
            }

            id = R.id.tv_wechat_friend;
            TextView tvWechatFriend = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatFriend == null) {
                break missingId;
            }

            id = R.id.tv_wechat_save;
            TextView tvWechatSave = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatSave == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = ViewBindings.findChildViewById(rootView, id);
            if (vLine == null) {
                break missingId;
            }

            return new TaskShareBottomDialogBinding((ConstraintLayout) rootView, tvCancel, tvWechat, tvWechatCompany,
                    tvWechatFriend, tvWechatSave, vLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the numeric ID into its "package:id/name" form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
