/*
 * Holds typed references to the views of the task_share_bottom_dialog2 layout, so callers use
 * fields instead of repeated lookups. Both inflate overloads create the layout and hand its root
 * to bind, and bind can also wrap a root the caller already has. bind finds seven required views
 * by ID and throws if any is absent, so every field of a returned instance is set.
 */
package im.whale.isd.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import im.whale.isd.R;

public final class TaskShareBottomDialog2Binding implements ViewBinding {
    /**
     * Private and reached only through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llOfflineInspection;

    @NonNull
    public final LinearLayout llOnlineInspection;

    @NonNull
    public final LinearLayout llReportProblem;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final TextView tvCancel;

    /**
     * Declared as LinearLayout, so the view under tv_wechat_company must be a LinearLayout or bind
     * throws ClassCastException when assigning it.
     */
    @NonNull
    public final LinearLayout tvWechatCompany;

    private TaskShareBottomDialog2Binding(@NonNull ConstraintLayout rootView, @NonNull View line,
            @NonNull LinearLayout llOfflineInspection, @NonNull LinearLayout llOnlineInspection,
            @NonNull LinearLayout llReportProblem, @NonNull LinearLayout llTop, @NonNull TextView tvCancel,
            @NonNull LinearLayout tvWechatCompany) {
        this.rootView = rootView;
        this.line = line;
        this.llOfflineInspection = llOfflineInspection;
        this.llOnlineInspection = llOnlineInspection;
        this.llReportProblem = llReportProblem;
        this.llTop = llTop;
        this.tvCancel = tvCancel;
        this.tvWechatCompany = tvWechatCompany;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaskShareBottomDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaskShareBottomDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false builds layout params for parent but returns the inflated root
        // itself, which bind needs; attaching here would return parent instead. attachToParent
        // true therefore needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.task_share_bottom_dialog2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaskShareBottomDialog2Binding bind(@NonNull View rootView) {
        // Each lookup stores its ID in id before searching, so a break out of the labeled block
        // leaves id naming the first view not found.
        int id;
        missingId: {
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_offline_inspection;
            LinearLayout llOfflineInspection = ViewBindings.findChildViewById(rootView, id);
            if (llOfflineInspection == null) {
                break missingId;
            }

            id = R.id.ll_online_inspection;
            LinearLayout llOnlineInspection = ViewBindings.findChildViewById(rootView, id);
            if (llOnlineInspection == null) {
                break missingId;
            }

            id = R.id.ll_report_problem;
            LinearLayout llReportProblem = ViewBindings.findChildViewById(rootView, id);
            if (llReportProblem == null) {
                break missingId;
            }

            id = R.id.ll_top;
            LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
            if (llTop == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_wechat_company;
            LinearLayout tvWechatCompany = ViewBindings.findChildViewById(rootView, id);
            if (tvWechatCompany == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the cast throws ClassCastException if
            // the layout root is not a ConstraintLayout.
            return new TaskShareBottomDialog2Binding((ConstraintLayout) rootView, line, llOfflineInspection,
                    llOnlineInspection, llReportProblem, llTop, tvCancel, tvWechatCompany);
        }
        // Example: with only ll_report_problem absent, the first three lookups pass and id holds
        // R.id.ll_report_problem, so the message reads "Missing required view with ID:
        // <package>:id/ll_report_problem".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
