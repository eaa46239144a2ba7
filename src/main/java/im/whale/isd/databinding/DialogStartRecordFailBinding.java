/*
 * Wraps the dialog_start_record_fail layout, whose root is a ConstraintLayout, as typed final
 * fields. The inflate overloads create the tree and pass its root to bind. Bind looks up seven
 * child ids in order and also stores the root as clSearchParent. It builds the binding only when
 * all lookups succeed, and otherwise throws a NullPointerException naming the first missing id.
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

/**
 * A view binding class for the layout/dialog_start_record_fail.xml file.
 */
@SuppressWarnings("NullableProblems")
public final class DialogStartRecordFailBinding implements ViewBinding {
    /**
     * Root of the tree and the value getRoot returns; the same object is also held in
     * clSearchParent.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clSearch;

    /**
     * Set by casting the root, not by an id lookup, so this field and getRoot always refer to one
     * instance.
     */
    @NonNull
    public final ConstraintLayout clSearchParent;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivRecord;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final TextView tvRecordFail;

    @NonNull
    public final TextView tvRecordFailReason;

    @NonNull
    public final TextView tvRecordFailRetry;

    /**
     * Private; only bind creates instances, and only after checking each lookup for null.
     */
    private DialogStartRecordFailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clSearch, @NonNull ConstraintLayout clSearchParent,
            @NonNull ImageView ivClose, @NonNull ImageView ivRecord,
            @NonNull LinearLayout llSearch, @NonNull TextView tvRecordFail,
            @NonNull TextView tvRecordFailReason, @NonNull TextView tvRecordFailRetry) {
        this.rootView = rootView;
        this.clSearch = clSearch;
        this.clSearchParent = clSearchParent;
        this.ivClose = ivClose;
        this.ivRecord = ivRecord;
        this.llSearch = llSearch;
        this.tvRecordFail = tvRecordFail;
        this.tvRecordFailReason = tvRecordFailReason;
        this.tvRecordFailRetry = tvRecordFailRetry;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogStartRecordFailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attach, so the root gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogStartRecordFailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent argument serves only for layout params; false returns the layout root itself,
        // which bind needs.
        View root = inflater.inflate(R.layout.dialog_start_record_fail, parent, false);
        // When true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogStartRecordFailBinding bind(@NonNull View rootView) {
        // Each step sets this before its lookup, so after a break it holds the id that was not
        // found.
        int id;
        // Every failed lookup breaks out of this block to the shared throw below.
        missingId: {
            id = R.id.cl_search;
            ConstraintLayout clSearch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clSearch == null) {
                break missingId;
            }

            // Placed between lookups but cannot break; a root that is not a ConstraintLayout
            // throws ClassCastException here.
            ConstraintLayout clSearchParent = (ConstraintLayout) rootView;

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            // If cl_search and iv_close are found but iv_record is not, id equals R.id.iv_record
            // at the break and only that view is reported.
            id = R.id.iv_record;
            ImageView ivRecord = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRecord == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.tv_record_fail;
            TextView tvRecordFail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordFail == null) {
                break missingId;
            }

            id = R.id.tv_record_fail_reason;
            TextView tvRecordFailReason = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordFailReason == null) {
                break missingId;
            }

            id = R.id.tv_record_fail_retry;
            TextView tvRecordFailRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRecordFailRetry == null) {
                break missingId;
            }

            // Runs only after all seven lookups have returned non-null views.
            return new DialogStartRecordFailBinding((ConstraintLayout) rootView, clSearch,
                    clSearchParent, ivClose, ivRecord, llSearch, tvRecordFail, tvRecordFailReason,
                    tvRecordFailRetry);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
