/*
 * Wraps the dialog_search_devices layout so callers reach its views through typed final fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands it to
 * bind. Bind finds each required child by id, casts it, and passes them all to the private
 * constructor. The object holds only these view references. If any required id is absent, bind
 * stops at the first gap and throws, so a returned binding has every field set.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;
import im.whale.isd.common.widget.MaxHeightRecyclerView;

/**
 * A view binding class for the layout/dialog_search_devices.xml file.
 */
@SuppressWarnings("NullableProblems")
public final class DialogSearchDevicesBinding implements ViewBinding {
    /**
     * Root of the inflated tree; bind stores this same object in clSearchParent as well.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as MaxHeightRecyclerView, so the view with id bade_list must be that class, or the
     * cast in bind throws ClassCastException.
     */
    @NonNull
    public final MaxHeightRecyclerView badeList;

    @NonNull
    public final ConstraintLayout clSearch;

    /**
     * Not found by id: bind casts the root itself into this field, so it is the same instance that
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout clSearchParent;

    @NonNull
    public final ConstraintLayout clTitle;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivSearch;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final TextView tvSearch;

    @NonNull
    public final TextView tvSearchRetry;

    @NonNull
    public final TextView tvSearchTip;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvTitleHint;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private DialogSearchDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaxHeightRecyclerView badeList, @NonNull ConstraintLayout clSearch,
            @NonNull ConstraintLayout clSearchParent, @NonNull ConstraintLayout clTitle,
            @NonNull ImageView ivClose, @NonNull ImageView ivSearch,
            @NonNull LinearLayout llSearch, @NonNull TextView tvSearch,
            @NonNull TextView tvSearchRetry, @NonNull TextView tvSearchTip,
            @NonNull TextView tvTitle, @NonNull TextView tvTitleHint) {
        this.rootView = rootView;
        this.badeList = badeList;
        this.clSearch = clSearch;
        this.clSearchParent = clSearchParent;
        this.clTitle = clTitle;
        this.ivClose = ivClose;
        this.ivSearch = ivSearch;
        this.llSearch = llSearch;
        this.tvSearch = tvSearch;
        this.tvSearchRetry = tvSearchRetry;
        this.tvSearchTip = tvSearchTip;
        this.tvTitle = tvTitle;
        this.tvTitleHint = tvTitleHint;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container; use the
     * three-argument overload when the container is known.
     */
    @NonNull
    public static DialogSearchDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSearchDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params suited to that container. False
        // makes it return the layout's own root instead of parent, which is the view bind expects.
        View root = inflater.inflate(R.layout.dialog_search_devices, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSearchDevicesBinding bind(@NonNull View rootView) {
        // Each step overwrites this before its lookup, so after a break it still holds the id that
        // was not found.
        int id;
        // Labeled block: every break skips the return and lands on the shared exception below.
        missingId: {
            // Lookups run in a fixed order and the first miss ends them; e.g. if bade_list is
            // found but cl_search is not, id equals R.id.cl_search at the break and the message
            // names only that view.
            id = R.id.bade_list;
            MaxHeightRecyclerView badeList = (MaxHeightRecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (badeList == null) {
                break missingId;
            }

            id = R.id.cl_search;
            ConstraintLayout clSearch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clSearch == null) {
                break missingId;
            }

            // Uses the root rather than a child lookup, so this step cannot break; it throws
            // ClassCastException if the root is not a ConstraintLayout.
            ConstraintLayout clSearchParent = (ConstraintLayout) rootView;

            id = R.id.cl_title;
            ConstraintLayout clTitle = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clTitle == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_search;
            ImageView ivSearch = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSearch == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tv_search_retry;
            TextView tvSearchRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSearchRetry == null) {
                break missingId;
            }

            id = R.id.tv_search_tip;
            TextView tvSearchTip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSearchTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_title_hint;
            TextView tvTitleHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitleHint == null) {
                break missingId;
            }

            // Reached only after all eleven lookups have returned non-null views.
            return new DialogSearchDevicesBinding((ConstraintLayout) rootView, badeList, clSearch,
                    clSearchParent, clTitle, ivClose, ivSearch, llSearch, tvSearch, tvSearchRetry,
                    tvSearchTip, tvTitle, tvTitleHint);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
