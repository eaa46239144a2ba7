/*
 * Caches the views of the item_task_offline_table_title layout the same way as the item content
 * binding: inflate creates the layout and passes it to bind, or a caller binds an existing view
 * directly. bind resolves six child IDs in order and throws a NullPointerException naming the
 * first missing one, so a returned instance always has all of its fields set.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

/**
 * Generated module for layout {@code R.layout.item_task_offline_table_title}.
 */
public final class ItemTaskOfflineTableTitleBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvTableTitle;

    /**
     * An EditText, the only field here that accepts user input; this class attaches no listeners
     * or watchers to it.
     */
    @NonNull
    public final EditText etTableName;

    @NonNull
    public final LinearLayout llTaskEvaluationResult;

    @NonNull
    public final LinearLayout llTaskState;

    @NonNull
    public final TextView tvScore;

    @NonNull
    public final TextView tvTotalScore;

    private ItemTaskOfflineTableTitleBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull CardView cvTableTitle, @NonNull EditText etTableName,
                                             @NonNull LinearLayout llTaskEvaluationResult,
                                             @NonNull LinearLayout llTaskState, @NonNull TextView tvScore,
                                             @NonNull TextView tvTotalScore) {
        this.rootView = rootView;
        this.cvTableTitle = cvTableTitle;
        this.etTableName = etTableName;
        this.llTaskEvaluationResult = llTaskEvaluationResult;
        this.llTaskState = llTaskState;
        this.tvScore = tvScore;
        this.tvTotalScore = tvTotalScore;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTaskOfflineTableTitleBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's XML layout params are not applied until the caller
        // attaches the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemTaskOfflineTableTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the new root, not parent, is returned; parent must be
        // non-null when attachToParent is true, or the addView call below throws.
        View root = inflater.inflate(R.layout.item_task_offline_table_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTaskOfflineTableTitleBinding bind(@NonNull View rootView) {
        int id;
        // A lookup that returns null breaks out here, leaving id on the missing view. For example,
        // if only tv_total_score is absent, the first five lookups succeed and tv_total_score is
        // the one reported.
        missingId:
        {
            id = R.id.cv_table_title;
            CardView cvTableTitle = ViewBindings.findChildViewById(rootView, id);
            if (cvTableTitle == null) {
                break missingId;
            }

            id = R.id.et_table_name;
            EditText etTableName = ViewBindings.findChildViewById(rootView, id);
            if (etTableName == null) {
                break missingId;
            }

            id = R.id.ll_task_evaluation_result;
            LinearLayout llTaskEvaluationResult = ViewBindings.findChildViewById(rootView, id);
            if (llTaskEvaluationResult == null) {
                break missingId;
            }

            id = R.id.ll_task_state;
            LinearLayout llTaskState = ViewBindings.findChildViewById(rootView, id);
            if (llTaskState == null) {
                break missingId;
            }

            id = R.id.tv_score;
            TextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_total_score;
            TextView tvTotalScore = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalScore == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the root is any other class; the
            // arguments must follow the constructor's parameter order.
            return new ItemTaskOfflineTableTitleBinding((ConstraintLayout) rootView, cvTableTitle,
                    etTableName, llTaskEvaluationResult, llTaskState, tvScore, tvTotalScore);
        }
        // Turns the last ID that was tried into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
