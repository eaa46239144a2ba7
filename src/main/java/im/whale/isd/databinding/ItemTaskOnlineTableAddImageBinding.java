/*
 * Binds an add-image table item: a ConstraintLayout root containing a CardView and three
 * ImageViews, ivClose, ivImg and ivPlay. Instances are made only by bind, reached either from
 * inflate or by passing an already inflated view. bind searches the four ids in order and
 * constructs the binding only when all are found. Otherwise it throws a NullPointerException with
 * the full resource name of the first missing id. The fields are final, so each binding keeps the
 * views it was built with.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOnlineTableAddImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind assigns the lookup result to CardView, so the view with this id must be a CardView, or
     * the assignment throws ClassCastException.
     */
    @NonNull
    public final CardView cvImage;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivPlay;

    private ItemTaskOnlineTableAddImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvImage, @NonNull ImageView ivClose, @NonNull ImageView ivImg,
            @NonNull ImageView ivPlay) {
        this.rootView = rootView;
        this.cvImage = cvImage;
        this.ivClose = ivClose;
        this.ivImg = ivImg;
        this.ivPlay = ivPlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskOnlineTableAddImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, leaving the view detached and without
        // parent-derived layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskOnlineTableAddImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view. The addView below does so, and it needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_task_online_table_add_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskOnlineTableAddImageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each search records its id first. For example, if cv_image, iv_close and iv_img are
        // found but iv_play is not, id holds R.id.iv_play when the break leaves the block.
        missingId: {
            id = R.id.cv_image;
            CardView cvImage = ViewBindings.findChildViewById(rootView, id);
            if (cvImage == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_play;
            ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            // All four views were found. The cast needs the layout's root to be a
            // ConstraintLayout.
            return new ItemTaskOnlineTableAddImageBinding((ConstraintLayout) rootView, cvImage,
                    ivClose, ivImg, ivPlay);
        }
        // Turns the id left by the failing step into its full resource name, for example one
        // ending in id/iv_play.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
