/*
 * Holds typed references to the views of the item_server_history layout, whose root is a
 * SwipeMenuLayout. Callers can inflate the layout through either inflate method, which hands the
 * new root to bind, or they can pass an existing root straight to bind. bind looks up each
 * required child by resource id in a fixed order and builds the instance only if every lookup
 * succeeds. The first missing view ends the search with a NullPointerException naming that view's
 * resource. Once built, the fields never change and point into the same view tree that getRoot
 * returns.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.ljp.swipemenu.SwipeMenuLayout;

import com.github.lzyzsd.circleprogress.DonutProgress;

import de.hdodenhof.circleimageview.CircleImageView;

import im.whale.isd.R;

/**
 * View binding for the layout file item_server_history.xml.
 **/
public final class ItemServerHistoryBinding implements ViewBinding {

    /**
     * Typed root of the bound tree. bind passes the same object as swipeMenuLayout, so the two
     * fields always refer to one view.
     */
    private final SwipeMenuLayout rootView;

    /**
     * Each public field is a child that bind found under the root. All of them are non-null, since
     * bind throws rather than constructing with a missing view.
     */
    public final ConstraintLayout clAvatar;
    public final ConstraintLayout clStatus;
    public final DonutProgress donutProgress;
    public final CircleImageView ivAvatar;
    public final ImageView ivUnbind;
    public final LinearLayout llCount;
    public final LinearLayout llDelete;
    public final LinearLayout llEdit;
    public final LinearLayout llStatus;
    public final LinearLayout llStatusFail;
    public final LinearLayout llStatusIng;
    public final LinearLayout llStatusIng2;
    public final LinearLayout llStatusToUpload;
    public final LinearLayout llUploadProgress;
    public final SwipeMenuLayout swipeMenuLayout;
    public final TextView tvAvatarDefault;
    public final TextView tvAvatarDefaultText;
    public final TextView tvCount;
    public final TextView tvName;
    public final TextView tvStatus;
    public final TextView tvTime;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the constructor just stores the references.
     */
    private ItemServerHistoryBinding(SwipeMenuLayout rootView,
            ConstraintLayout clAvatar,
            ConstraintLayout clStatus,
            DonutProgress donutProgress,
            CircleImageView ivAvatar,
            ImageView ivUnbind,
            LinearLayout llCount,
            LinearLayout llDelete,
            LinearLayout llEdit,
            LinearLayout llStatus,
            LinearLayout llStatusFail,
            LinearLayout llStatusIng,
            LinearLayout llStatusIng2,
            LinearLayout llStatusToUpload,
            LinearLayout llUploadProgress,
            SwipeMenuLayout swipeMenuLayout,
            TextView tvAvatarDefault,
            TextView tvAvatarDefaultText,
            TextView tvCount,
            TextView tvName,
            TextView tvStatus,
            TextView tvTime) {
        this.rootView = rootView;
        this.clAvatar = clAvatar;
        this.clStatus = clStatus;
        this.donutProgress = donutProgress;
        this.ivAvatar = ivAvatar;
        this.ivUnbind = ivUnbind;
        this.llCount = llCount;
        this.llDelete = llDelete;
        this.llEdit = llEdit;
        this.llStatus = llStatus;
        this.llStatusFail = llStatusFail;
        this.llStatusIng = llStatusIng;
        this.llStatusIng2 = llStatusIng2;
        this.llStatusToUpload = llStatusToUpload;
        this.llUploadProgress = llUploadProgress;
        this.swipeMenuLayout = swipeMenuLayout;
        this.tvAvatarDefault = tvAvatarDefault;
        this.tvAvatarDefaultText = tvAvatarDefaultText;
        this.tvCount = tvCount;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvTime = tvTime;
    }

    /**
     * Narrows the ViewBinding return type to SwipeMenuLayout, so callers can use the root's own
     * methods without a cast.
     */
    @Override
    public SwipeMenuLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout parameters from a container and stays
     * detached until the caller adds it.
     */
    public static ItemServerHistoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemServerHistoryBinding inflate(LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets parent but attachment is forced off. That lets the inflater build
        // layout parameters for parent while the explicit addView below does the attaching. With
        // attachToParent true, parent must be non-null; with false, parent may be null.
        View root = inflater.inflate(R.layout.item_server_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if a required child is absent. Throws ClassCastException if all
     * fourteen lookups pass but rootView is not a SwipeMenuLayout.
     */
    public static ItemServerHistoryBinding bind(View rootView) {
        // Set before each lookup, so that after a break it still names the lookup that failed
        // rather than the last one that succeeded.
        int id;
        // Every lookup breaks out of this labeled block on null. Only full success reaches the
        // return inside it, so the code after the block runs only for a missing view.
        missingId: {
            id = R.id.cl_avatar;
            // findChildViewById searches beneath rootView. Lookups run in alphabetical field order
            // and stop at the first failure: if cl_avatar is found but cl_status is not, id equals
            // R.id.cl_status at the break, and no later view is checked.
            ConstraintLayout clAvatar = ViewBindings.findChildViewById(rootView, id);
            if (clAvatar == null) {
                break missingId;
            }

            id = R.id.cl_status;
            ConstraintLayout clStatus = ViewBindings.findChildViewById(rootView, id);
            if (clStatus == null) {
                break missingId;
            }

            id = R.id.donut_progress;
            DonutProgress donutProgress = ViewBindings.findChildViewById(rootView, id);
            if (donutProgress == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_unbind;
            ImageView ivUnbind = ViewBindings.findChildViewById(rootView, id);
            if (ivUnbind == null) {
                break missingId;
            }

            id = R.id.ll_count;
            LinearLayout llCount = ViewBindings.findChildViewById(rootView, id);
            if (llCount == null) {
                break missingId;
            }

            id = R.id.ll_delete;
            LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
            if (llDelete == null) {
                break missingId;
            }

            id = R.id.ll_edit;
            LinearLayout llEdit = ViewBindings.findChildViewById(rootView, id);
            if (llEdit == null) {
                break missingId;
            }

            id = R.id.ll_status;
            LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
            if (llStatus == null) {
                break missingId;
            }

            id = R.id.ll_status_fail;
            LinearLayout llStatusFail = ViewBindings.findChildViewById(rootView, id);
            if (llStatusFail == null) {
                break missingId;
            }

            id = R.id.ll_status_ing;
            LinearLayout llStatusIng = ViewBindings.findChildViewById(rootView, id);
            if (llStatusIng == null) {
                break missingId;
            }

            id = R.id.ll_status_ing_2;
            LinearLayout llStatusIng2 = ViewBindings.findChildViewById(rootView, id);
            if (llStatusIng2 == null) {
                break missingId;
            }

            id = R.id.ll_status_to_upload;
            LinearLayout llStatusToUpload = ViewBindings.findChildViewById(rootView, id);
            if (llStatusToUpload == null) {
                break missingId;
            }

            id = R.id.ll_upload_progress;
            LinearLayout llUploadProgress = ViewBindings.findChildViewById(rootView, id);
            if (llUploadProgress == null) {
                break missingId;
            }

            // Reuses the root instead of searching by id. This cast is where a root of another
            // type fails, and it runs only after the fourteen lookups above have succeeded.
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView;

            id = R.id.tv_avatar_default;
            TextView tvAvatarDefault = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatarDefault == null) {
                break missingId;
            }

            id = R.id.tv_avatar_default_text;
            TextView tvAvatarDefaultText = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatarDefaultText == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // The root is cast again for the first argument, so the stored root and
            // swipeMenuLayout end up as the same object.
            return new ItemServerHistoryBinding((SwipeMenuLayout) rootView, clAvatar, clStatus,
                    donutProgress, ivAvatar, ivUnbind, llCount, llDelete, llEdit, llStatus,
                    llStatusFail, llStatusIng, llStatusIng2, llStatusToUpload, llUploadProgress,
                    swipeMenuLayout, tvAvatarDefault, tvAvatarDefaultText, tvCount, tvName,
                    tvStatus, tvTime);
        }
        // Reached only through a break. getResourceName turns the failing numeric id into its
        // resource name for the message; for example, if only tv_time is absent, the message names
        // tv_time.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
