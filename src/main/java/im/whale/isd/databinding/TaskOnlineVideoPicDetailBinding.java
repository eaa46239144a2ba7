/*
 * Binds the detail layout `R.layout.task_online_video_pic_detail`. `inflate` builds the tree, and
 * `bind` pulls out four children by id: an `ImageView`, a `RecyclerView` and two `TextView`s. It
 * then builds the binding through the private constructor. The first missing id stops the lookups
 * and throws a `NullPointerException` naming its resource. The root serves twice, as `rootView`
 * and as `clRoot`.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class TaskOnlineVideoPicDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as `getRoot()`: `bind` casts the root view into this field instead of searching
     * for it by id.
     */
    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ImageView ivBack;

    /**
     * `bind` attaches no adapter to this list; filling it is up to whatever code uses the binding.
     */
    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvPosition;

    private TaskOnlineVideoPicDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
                                            @NonNull ImageView ivBack, @NonNull RecyclerView list,
                                            @NonNull TextView title, @NonNull TextView tvPosition) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.ivBack = ivBack;
        this.list = list;
        this.title = title;
        this.tvPosition = tvPosition;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskOnlineVideoPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskOnlineVideoPicDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is told not to attach, so `parent` only shapes layout params. With
        // `attachToParent` true and a null `parent`, the `addView` below throws
        // `NullPointerException`.
        View root = inflater.inflate(R.layout.task_online_video_pic_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskOnlineVideoPicDetailBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        missingId: {
            // Cast before any lookup, so a root that is not a `ConstraintLayout` throws
            // `ClassCastException` even when all four children are present.
            ConstraintLayout clRoot = (ConstraintLayout) rootView;

            id = R.id.iv_back;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_position;
            TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
            if (tvPosition == null) {
                break missingId;
            }

            // The root is cast again for `rootView`. Both casts yield the same object, so `clRoot`
            // and `getRoot()` are interchangeable.
            return new TaskOnlineVideoPicDetailBinding((ConstraintLayout) rootView, clRoot, ivBack, list, title,
                    tvPosition);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
