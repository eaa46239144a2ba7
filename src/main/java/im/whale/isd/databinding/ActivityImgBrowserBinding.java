/*
 * Binds the R.layout.activity_img_browser layout to typed fields: a fragment container, back and
 * delete buttons, a RecyclerView, a top bar and two text views. inflate creates the view tree and
 * then hands its root to bind. bind finds each child by id and passes all of them to the private
 * constructor. Because bind throws if any id is absent, every public field of an instance is
 * non-null.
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
 *  图片浏览界面,非选择图片界面
 *
 */
public final class ActivityImgBrowserBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContent;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final RecyclerView list;

    /**
     * This is declared as a ConstraintLayout, so the view with id ll_top in the XML must be a
     * ConstraintLayout or bind fails.
     */
    @NonNull
    public final ConstraintLayout llTop;

    @NonNull
    public final TextView tvIndex;

    @NonNull
    public final TextView tvTitle;

    /**
     * Arguments are positional, and several share a type (two ImageViews, two TextViews). Swapping
     * ivBack and ivDelete here would still compile but wire the wrong views.
     */
    private ActivityImgBrowserBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContent, @NonNull ImageView ivBack,
            @NonNull ImageView ivDelete, @NonNull RecyclerView list,
            @NonNull ConstraintLayout llTop, @NonNull TextView tvIndex, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.fragmentContent = fragmentContent;
        this.ivBack = ivBack;
        this.ivDelete = ivDelete;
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
    public static ActivityImgBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for an unparented, unattached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImgBrowserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; the optional add below is how attachment happens, and
        // the returned binding is the same in both cases.
        View root = inflater.inflate(R.layout.activity_img_browser, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true throws at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImgBrowserBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this labeled block to the error code after it; the only
        // normal exit is the return at its end.
        missingId: {
            id = R.id.fragment_content;
            // ViewBindings.findChildViewById searches the descendants of rootView, not rootView
            // itself.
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

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.ll_top;
            // The result is cast to the declared type on assignment, so a view with this id of
            // another type throws ClassCastException rather than returning null.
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

            // The root is cast only here, after all seven lookups have succeeded, so a root that
            // is not a ConstraintLayout fails last.
            return new ActivityImgBrowserBinding((ConstraintLayout) rootView, fragmentContent,
                    ivBack, ivDelete, list, llTop, tvIndex, tvTitle);
        }
        // id holds the first missing id in lookup order. If both iv_delete and tv_title were
        // absent, iv_delete would be reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
