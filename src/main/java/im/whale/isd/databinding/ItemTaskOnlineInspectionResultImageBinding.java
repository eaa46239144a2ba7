/*
 * Binds the result-image item layout: it inflates the layout or accepts an already inflated view,
 * finds the two ImageViews ivBtnPlay and ivImg, and keeps them with the ConstraintLayout root.
 * Instances come only from bind, which checks both lookups first. If either is absent, bind throws
 * a NullPointerException naming the first missing id, so every returned instance holds non-null
 * views.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOnlineInspectionResultImageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivBtnPlay;

    @NonNull
    public final ImageView ivImg;

    private ItemTaskOnlineInspectionResultImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivBtnPlay, @NonNull ImageView ivImg) {
        this.rootView = rootView;
        this.ivBtnPlay = ivBtnPlay;
        this.ivImg = ivImg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskOnlineInspectionResultImageBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskOnlineInspectionResultImageBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only to get layout params. The view is added by hand when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.item_task_online_inspection_result_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskOnlineInspectionResultImageBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // If ivBtnPlay is found but ivImg is not, id was last set to R.id.iv_img and the message
        // names iv_img. If ivBtnPlay is missing, the search stops before ivImg is tried.
        missingId: {
            id = R.id.iv_btn_play;
            ImageView ivBtnPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnPlay == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a ConstraintLayout.
            return new ItemTaskOnlineInspectionResultImageBinding((ConstraintLayout) rootView,
                    ivBtnPlay, ivImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
