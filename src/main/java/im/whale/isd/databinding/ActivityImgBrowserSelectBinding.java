/*
 * Binds the R.layout.activity_img_browser_select layout to nine typed view fields: a fragment
 * container, back, delete and select ImageViews, a RecyclerView, a top ConstraintLayout and index
 * and title TextViews. inflate builds the tree and delegates to bind. bind resolves each id in a
 * fixed order, stops at the first one it cannot find, and throws an exception that names it. A
 * returned instance therefore always has every field set.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 *
 * 可以选择图片的浏览界面
 */
public final class ActivityImgBrowserSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContent;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDelete;

    /**
     * Looked up under R.id.iv_select; bind requires it like every other field, so a layout variant
     * without this id cannot be bound.
     */
    @NonNull
    public final ImageView ivSelect;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout llTop;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final TextView tvTitle;

    /**
     * Parameter order must match the argument order in bind. Three ImageViews and two TextViews
     * are passed by position, so a swap compiles silently.
     */
    private ActivityImgBrowserSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContent, @NonNull ImageView ivBack,
            @NonNull ImageView ivDelete, @NonNull ImageView ivSelect, @NonNull RecyclerView list,
            @NonNull ConstraintLayout llTop, @NonNull TextView tvIndex, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.fragmentContent = fragmentContent;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
        this.ivSelect = ivSelect;
        this.list = list;
        this.llTop = llTop;
        this.tvIndex = tvIndex;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImgBrowserSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument overload with a null parent and attachToParent false.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImgBrowserSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation; attaching is left to the
        // check below.
        View root = inflater.inflate(R.layout.activity_img_browser_select, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImgBrowserSelectBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block is left either by the return at its end or by a break on the first
        // null lookup; code after it runs only on failure.
        missingId: {
            id = R.id.fragment_content;
            FragmentContainerView fragmentContent = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContent == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_delete;
            ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
            if (ivDelete == null) {
                break missingId;
            }

            // The lookup order is alphabetical by id name, and that order decides which id is
            // reported when more than one is missing.
            id = R.id.iv_select;
            ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ll_top;
            // findChildViewById searches below rootView; a view with this id that is not a
            // ConstraintLayout throws ClassCastException on assignment instead of breaking out.
            ConstraintLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.tv_index;
            TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
            if (tvIndex == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // rootView is cast here, after all eight child lookups, and that cast throws if the
            // root is not a ConstraintLayout.
            return new ActivityImgBrowserSelectBinding((ConstraintLayout) rootView, fragmentContent,
                    ivBack, ivDelete, ivSelect, list, llTop, tvIndex, tvTitle);
        }
        // getResourceName gives the full resource name, for example package:id/iv_select, so the
        // message identifies which required id was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
