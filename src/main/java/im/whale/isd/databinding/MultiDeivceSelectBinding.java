/*
 * Wraps the multi_deivce_select layout in an object holding typed references to eleven child views
 * and the ConstraintLayout root. Both inflate overloads create the view tree and then hand it to
 * bind, and a view inflated elsewhere can be passed to bind directly. bind looks up each child by
 * id in a fixed order and builds the object only when every lookup succeeds. The first id that is
 * not found stops the search and is reported by resource name in a NullPointerException. All
 * fields are final and set once in the private constructor, so a binding always refers to the tree
 * it was built from.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class MultiDeivceSelectBinding implements ViewBinding {

    /**
     * Private, and returned by getRoot, so callers reach the root only through the ViewBinding
     * contract.
     */
    private final ConstraintLayout rootView;

    public final FrameLayout close;

    public final View confirmBg;

    public final RecyclerView device;

    public final Group groupBottom;

    public final Group groupTitle;

    public final Guideline guideTitle;

    public final RecyclerView shop;

    public final TextView tvAll;

    public final TextView tvConfirm;

    public final TextView tvCount;

    public final TextView tvTitle;

    private MultiDeivceSelectBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout close,
            @NonNull View confirmBg, @NonNull RecyclerView device, @NonNull Group groupBottom,
            @NonNull Group groupTitle, @NonNull Guideline guideTitle,
            @NonNull RecyclerView shop, @NonNull TextView tvAll, @NonNull TextView tvConfirm,
            @NonNull TextView tvCount, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.close = close;
        this.confirmBg = confirmBg;
        this.device = device;
        this.groupBottom = groupBottom;
        this.groupTitle = groupTitle;
        this.guideTitle = guideTitle;
        this.shop = shop;
        this.tvAll = tvAll;
        this.tvConfirm = tvConfirm;
        this.tvCount = tvCount;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MultiDeivceSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root's layout_ attributes get no parent to be
        // resolved against and the caller must add the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MultiDeivceSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater returns the layout root rather than the parent,
        // which bind needs; attaching is then done by hand only when asked.
        View root = inflater.inflate(R.layout.multi_deivce_select, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, because addView is called
            // on it with no check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MultiDeivceSelectBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the id that was
        // not found, so the code after the block can name exactly that view; later ids are never
        // searched.
        missingId: {
            id = R.id.close;
            FrameLayout close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.confirm_bg;
            View confirmBg = ViewBindings.findChildViewById(rootView, id);
            if (confirmBg == null) {
                break missingId;
            }

            id = R.id.device;
            RecyclerView device = ViewBindings.findChildViewById(rootView, id);
            if (device == null) {
                break missingId;
            }

            id = R.id.group_bottom;
            Group groupBottom = ViewBindings.findChildViewById(rootView, id);
            if (groupBottom == null) {
                break missingId;
            }

            id = R.id.group_title;
            Group groupTitle = ViewBindings.findChildViewById(rootView, id);
            if (groupTitle == null) {
                break missingId;
            }

            id = R.id.guide_title;
            Guideline guideTitle = ViewBindings.findChildViewById(rootView, id);
            if (guideTitle == null) {
                break missingId;
            }

            id = R.id.shop;
            RecyclerView shop = ViewBindings.findChildViewById(rootView, id);
            if (shop == null) {
                break missingId;
            }

            id = R.id.tv_all;
            TextView tvAll = ViewBindings.findChildViewById(rootView, id);
            if (tvAll == null) {
                break missingId;
            }

            id = R.id.tv_confirm;
            TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_count;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all eleven lookups returned non-null, and the cast requires the
            // passed view to be a ConstraintLayout, otherwise it throws ClassCastException.
            return new MultiDeivceSelectBinding((ConstraintLayout) rootView, close, confirmBg,
                    device, groupBottom, groupTitle, guideTitle, shop, tvAll, tvConfirm, tvCount,
                    tvTitle);
        }
        // getResourceName returns the full package:type/entry name, so a missing tv_count is
        // reported with its id type and tv_count entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
