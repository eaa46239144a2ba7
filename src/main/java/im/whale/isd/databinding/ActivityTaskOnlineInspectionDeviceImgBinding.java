/*
 * Holds typed references to the views of the activity_task_online_inspection_device_img layout,
 * whose root is a LinearLayout. Both inflate overloads inflate that layout and pass its root to
 * bind, and bind is the only caller of the private constructor. bind looks up every required child
 * in a fixed order and builds the binding only when all of them are found. Otherwise it throws,
 * naming the first id it could not find. The two empty-state includes are exposed as nested
 * IncludeEmptyViewBinding objects, and every field is final and set once.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import im.whale.isd.R;
import im.whale.isd.common.widget.ViewTopTitleBar;

public final class ActivityTaskOnlineInspectionDeviceImgBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view that bind received, cast to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Wraps the included empty-view layout, so its children are reached through this nested
     * binding; includeEmpty2 below is a second, separate include of the same kind.
     */
    @NonNull
    public final IncludeEmptyViewBinding includeEmpty;

    @NonNull
    public final IncludeEmptyViewBinding includeEmpty2;

    @NonNull
    public final PhotoView ivImg;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final LinearLayout llConfirm;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ViewTopTitleBar titleBar;

    @NonNull
    public final TextView tvConfirm;

    /**
     * Reached only from bind after every lookup has succeeded, so none of the fields is null.
     */
    private ActivityTaskOnlineInspectionDeviceImgBinding(@NonNull LinearLayout rootView,
            @NonNull IncludeEmptyViewBinding includeEmpty,
            @NonNull IncludeEmptyViewBinding includeEmpty2, @NonNull PhotoView ivImg,
            @NonNull RecyclerView list, @NonNull LinearLayout llConfirm,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewTopTitleBar titleBar,
            @NonNull TextView tvConfirm) {
        this.rootView = rootView;
        this.includeEmpty = includeEmpty;
        this.includeEmpty2 = includeEmpty2;
        this.ivImg = ivImg;
        this.list = list;
        this.llConfirm = llConfirm;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvConfirm = tvConfirm;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTaskOnlineInspectionDeviceImgBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent the inflater creates no LayoutParams for the layout's root, so its
        // layout_ attributes have no effect until it is added to a parent somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTaskOnlineInspectionDeviceImgBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent is passed only so the root gets matching
        // LayoutParams, and attaching is done below so that the inflated root, not the parent,
        // reaches bind.
        View root = inflater.inflate(R.layout.activity_task_online_inspection_device_img, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true, because addView is
            // called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTaskOnlineInspectionDeviceImgBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Every break jumps out of this block past the return and lands on the throw, with id
        // still holding the lookup that failed.
        missingId: {
            id = R.id.include_empty;
            View includeEmpty = ViewBindings.findChildViewById(rootView, id);
            if (includeEmpty == null) {
                break missingId;
            }
            // The include is bound only after its root is found, so a missing include stops at the
            // check above instead of failing inside IncludeEmptyViewBinding.bind.
            IncludeEmptyViewBinding binding_includeEmpty = IncludeEmptyViewBinding.bind(includeEmpty);

            id = R.id.include_empty_2;
            View includeEmpty2 = ViewBindings.findChildViewById(rootView, id);
            if (includeEmpty2 == null) {
                break missingId;
            }
            IncludeEmptyViewBinding binding_includeEmpty2 = IncludeEmptyViewBinding.bind(includeEmpty2);

            id = R.id.iv_img;
            PhotoView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ll_confirm;
            LinearLayout llConfirm = ViewBindings.findChildViewById(rootView, id);
            if (llConfirm == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            ViewTopTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            // rootView must actually be a LinearLayout here; any other type fails this cast with
            // ClassCastException.
            return new ActivityTaskOnlineInspectionDeviceImgBinding((LinearLayout) rootView,
                    binding_includeEmpty, binding_includeEmpty2, ivImg, list, llConfirm,
                    refreshLayout, titleBar, tvConfirm);
        }
        // For example, if include_empty is found but include_empty_2 is not, id is
        // R.id.include_empty_2 and the message ends with its full resource name in
        // package:id/include_empty_2 form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
