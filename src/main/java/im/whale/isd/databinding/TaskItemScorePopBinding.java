/*
 * Binds the score popup item layout. `inflate` builds `R.layout.task_item_score_pop` and passes
 * its root to `bind`. `bind` looks up five `ConstraintLayout` children and one `RecyclerView` in a
 * fixed order, then hands them with the root to the private constructor. The first lookup that
 * returns null ends the search and leads to a `NullPointerException` naming that id, so no
 * instance ever has a null field.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class TaskItemScorePopBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * `clGradeQualified` and `clGradeUnQualified` are separate views. `bind` leaves both as the
     * layout declares them, visibility included.
     */
    @NonNull
    public final ConstraintLayout clGradeQualified;

    @NonNull
    public final ConstraintLayout clGradeUnQualified;

    @NonNull
    public final ConstraintLayout clImage;

    @NonNull
    public final ConstraintLayout clItemScore;

    @NonNull
    public final ConstraintLayout clRule;

    /**
     * Looked up through `R.id.scaleRv` exactly as spelled, so the layout id must keep that
     * camel-case name for this reference to resolve.
     */
    @NonNull
    public final RecyclerView scaleRv;

    /**
     * Positional parameters, five of them `ConstraintLayout`. Keep the order in step with the call
     * in `bind`, because swapping two of those would still compile and silently bind the wrong
     * views.
     */
    private TaskItemScorePopBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull ConstraintLayout clGradeQualified,
                                    @NonNull ConstraintLayout clGradeUnQualified,
                                    @NonNull ConstraintLayout clImage, @NonNull ConstraintLayout clItemScore,
                                    @NonNull ConstraintLayout clRule, @NonNull RecyclerView scaleRv) {
        this.rootView = rootView;
        this.clGradeQualified = clGradeQualified;
        this.clGradeUnQualified = clGradeUnQualified;
        this.clImage = clImage;
        this.clItemScore = clItemScore;
        this.clRule = clRule;
        this.scaleRv = scaleRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskItemScorePopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskItemScorePopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // The inflater is told not to attach, so `parent` only shapes the root's layout params.
        // With `attachToParent` true and a null `parent`, the `addView` below throws
        // `NullPointerException`.
        View root = inflater.inflate(R.layout.task_item_score_pop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskItemScorePopBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // Example: with `cl_image` absent, the first two lookups succeed and the third breaks out,
        // so the message names `cl_image`. `cl_item_score`, `cl_rule` and `scaleRv` are then never
        // searched.
        missingId: {
            id = R.id.cl_grade_qualified;
            ConstraintLayout clGradeQualified = ViewBindings.findChildViewById(rootView, id);
            if (clGradeQualified == null) {
                break missingId;
            }

            id = R.id.cl_grade_un_qualified;
            ConstraintLayout clGradeUnQualified = ViewBindings.findChildViewById(rootView, id);
            if (clGradeUnQualified == null) {
                break missingId;
            }

            id = R.id.cl_image;
            ConstraintLayout clImage = ViewBindings.findChildViewById(rootView, id);
            if (clImage == null) {
                break missingId;
            }

            id = R.id.cl_item_score;
            ConstraintLayout clItemScore = ViewBindings.findChildViewById(rootView, id);
            if (clItemScore == null) {
                break missingId;
            }

            id = R.id.cl_rule;
            ConstraintLayout clRule = ViewBindings.findChildViewById(rootView, id);
            if (clRule == null) {
                break missingId;
            }

            id = R.id.scaleRv;
            RecyclerView scaleRv = ViewBindings.findChildViewById(rootView, id);
            if (scaleRv == null) {
                break missingId;
            }

            // The root is cast to `ConstraintLayout` only here, so a wrong root class shows up as
            // `ClassCastException` after all six lookups passed.
            return new TaskItemScorePopBinding((ConstraintLayout) rootView, clGradeQualified, clGradeUnQualified,
                    clImage, clItemScore, clRule, scaleRv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
