/*
 * Holds the views of a space-selection list row: a ConstraintLayout root and seven children, two
 * of them CardViews and one a plain View. Rows come from inflate, which delegates to bind, or from
 * calling bind directly on a view that is already inflated. bind looks up the ids in a fixed order
 * and returns a binding only when every one is present. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing id. All fields are final and set once in the
 * private constructor, so a binding always points at the same views.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class ItemTaskOnlineInspectionSpaceSelectListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvImg;

    @NonNull
    public final ImageView ivImg;

    @NonNull
    public final ImageView ivSelectStatus;

    /**
     * Typed as plain View, so the layout may use any view class for this id.
     */
    @NonNull
    public final View line;

    /**
     * bind assigns the lookup result to CardView, so the view with this id must be a CardView, or
     * the assignment throws ClassCastException.
     */
    @NonNull
    public final CardView rlEmpty;

    @NonNull
    public final TextView tvShopAddress;

    @NonNull
    public final TextView tvShopName;

    private ItemTaskOnlineInspectionSpaceSelectListBinding(@NonNull ConstraintLayout rootView,
            @NonNull CardView cvImg, @NonNull ImageView ivImg, @NonNull ImageView ivSelectStatus,
            @NonNull View line, @NonNull CardView rlEmpty, @NonNull TextView tvShopAddress,
            @NonNull TextView tvShopName) {
        this.rootView = rootView;
        this.cvImg = cvImg;
        this.ivImg = ivImg;
        this.ivSelectStatus = ivSelectStatus;
        this.line = line;
        this.rlEmpty = rlEmpty;
        this.tvShopAddress = tvShopAddress;
        this.tvShopName = tvShopName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskOnlineInspectionSpaceSelectListBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the root's layout attributes have no
        // container from which to produce params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskOnlineInspectionSpaceSelectListBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is left to the addView below, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_task_online_inspection_space_select_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskOnlineInspectionSpaceSelectListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id is reassigned before each search, so after a break it holds the failing id. For
        // example, if cv_img and iv_img are found but iv_select_status is not, the message names
        // iv_select_status and the remaining four ids are never searched.
        missingId: {
            id = R.id.cv_img;
            CardView cvImg = ViewBindings.findChildViewById(rootView, id);
            if (cvImg == null) {
                break missingId;
            }

            id = R.id.iv_img;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }

            id = R.id.iv_select_status;
            ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
            if (ivSelectStatus == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.rl_empty;
            CardView rlEmpty = ViewBindings.findChildViewById(rootView, id);
            if (rlEmpty == null) {
                break missingId;
            }

            id = R.id.tv_shop_address;
            TextView tvShopAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvShopAddress == null) {
                break missingId;
            }

            id = R.id.tv_shop_name;
            TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
            if (tvShopName == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned views. The cast needs the layout's root
            // to be a ConstraintLayout.
            return new ItemTaskOnlineInspectionSpaceSelectListBinding((ConstraintLayout) rootView,
                    cvImg, ivImg, ivSelectStatus, line, rlEmpty, tvShopAddress, tvShopName);
        }
        // Converts the numeric id recorded at the break into a readable name such as one ending in
        // id/rl_empty.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
