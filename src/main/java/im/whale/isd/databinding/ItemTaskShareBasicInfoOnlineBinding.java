/*
 * Binds the 20 child views of the layout item_task_share_basic_info_online into one object of
 * final fields. Callers reach it either through the two inflate overloads, which finish in bind,
 * or by calling bind on a root they inflated themselves. bind checks each required id in a fixed
 * order and creates the object only when all of them are present. The first id it cannot find
 * makes it throw a NullPointerException carrying that id's resource name. The root must be a
 * ConstraintLayout, which getRoot later returns.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sflin.csstextview.CSSTextView;

import im.whale.isd.R;

/**
 * 分享基本信息
 */
public final class ItemTaskShareBasicInfoOnlineBinding implements ViewBinding {
    /**
     * The same view bind was called with, cast to ConstraintLayout. getRoot exposes it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A plain View field, so bind only requires that something with R.id.line exists, whatever its
     * class.
     */
    @NonNull
    public final View line;

    /**
     * TextView fields require the view under each id to be a TextView or subclass, or the
     * assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final TextView tvBaseInfo;

    @NonNull
    public final TextView tvLabelTaskCompleteTime;

    @NonNull
    public final TextView tvLabelTaskId;

    @NonNull
    public final TextView tvLabelTaskInspectionLocation;

    /**
     * Inspection time, with both a label field and a value field, is bound here along with the
     * same task fields as elsewhere.
     */
    @NonNull
    public final TextView tvLabelTaskInspectionTime;

    @NonNull
    public final TextView tvLabelTaskSpendTime;

    @NonNull
    public final TextView tvLabelTaskStatus;

    @NonNull
    public final TextView tvLabelTaskType;

    @NonNull
    public final TextView tvTaskCompleteTime;

    @NonNull
    public final TextView tvTaskId;

    @NonNull
    public final TextView tvTaskInspectionLocation;

    @NonNull
    public final TextView tvTaskInspectionTime;

    @NonNull
    public final TextView tvTaskSpendTime;

    /**
     * A CSSTextView from com.sflin.csstextview, so the view under tv_task_sponsor must be of that
     * class.
     */
    @NonNull
    public final CSSTextView tvTaskSponsor;

    /**
     * Typed as ImageView despite its tv prefix, so it takes images rather than text.
     */
    @NonNull
    public final ImageView tvTaskSponsorPic;

    @NonNull
    public final TextView tvTaskStatus;

    @NonNull
    public final TextView tvTaskStatus2;

    /**
     * The one status field here that has a separate label view next to it.
     */
    @NonNull
    public final TextView tvTaskStatus2Label;

    @NonNull
    public final TextView tvTaskType;

    private ItemTaskShareBasicInfoOnlineBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
                                                @NonNull TextView tvBaseInfo, @NonNull TextView tvLabelTaskCompleteTime,
                                                @NonNull TextView tvLabelTaskId, @NonNull TextView tvLabelTaskInspectionLocation,
                                                @NonNull TextView tvLabelTaskInspectionTime,
                                                @NonNull TextView tvLabelTaskSpendTime, @NonNull TextView tvLabelTaskStatus,
                                                @NonNull TextView tvLabelTaskType, @NonNull TextView tvTaskCompleteTime,
                                                @NonNull TextView tvTaskId, @NonNull TextView tvTaskInspectionLocation,
                                                @NonNull TextView tvTaskInspectionTime, @NonNull TextView tvTaskSpendTime,
                                                @NonNull CSSTextView tvTaskSponsor, @NonNull ImageView tvTaskSponsorPic,
                                                @NonNull TextView tvTaskStatus, @NonNull TextView tvTaskStatus2,
                                                @NonNull TextView tvTaskStatus2Label, @NonNull TextView tvTaskType) {
        this.rootView = rootView;
        this.line = line;
        this.tvBaseInfo = tvBaseInfo;
        this.tvLabelTaskCompleteTime = tvLabelTaskCompleteTime;
        this.tvLabelTaskId = tvLabelTaskId;
        this.tvLabelTaskInspectionLocation = tvLabelTaskInspectionLocation;
        this.tvLabelTaskInspectionTime = tvLabelTaskInspectionTime;
        this.tvLabelTaskSpendTime = tvLabelTaskSpendTime;
        this.tvLabelTaskStatus = tvLabelTaskStatus;
        this.tvLabelTaskType = tvLabelTaskType;
        this.tvTaskCompleteTime = tvTaskCompleteTime;
        this.tvTaskId = tvTaskId;
        this.tvTaskInspectionLocation = tvTaskInspectionLocation;
        this.tvTaskInspectionTime = tvTaskInspectionTime;
        this.tvTaskSpendTime = tvTaskSpendTime;
        this.tvTaskSponsor = tvTaskSponsor;
        this.tvTaskSponsorPic = tvTaskSponsorPic;
        this.tvTaskStatus = tvTaskStatus;
        this.tvTaskStatus2 = tvTaskStatus2;
        this.tvTaskStatus2Label = tvTaskStatus2Label;
        // Fields are final and set once, so a binding stays tied to the views of one root.
        this.tvTaskType = tvTaskType;
    }

    /**
     * No lookup happens here; the root stored at construction comes back on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no parent-derived LayoutParams and stays
     * detached until the caller adds it somewhere.
     */
    @NonNull
    public static ItemTaskShareBasicInfoOnlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Giving the inflater the parent lets it create LayoutParams for the root. Its attach flag is
     * still false and attaching is done by addView, so parent must be non-null whenever
     * attachToParent is true.
     */
    @NonNull
    public static ItemTaskShareBasicInfoOnlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task_share_basic_info_online, parent, false);
        // Attaching comes before bind. A bind failure therefore leaves the root already added to
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // All creation paths meet in bind, so the checks for required views live in one place.
        return bind(root);
    }

    /**
     * Throws NullPointerException naming the first absent child id. Throws ClassCastException when
     * a child has an unexpected class or the root is not a ConstraintLayout.
     */
    @NonNull
    public static ItemTaskShareBasicInfoOnlineBinding bind(@NonNull View rootView) {
        // Assigned just before each lookup. When a lookup returns null, it therefore still names
        // that lookup's id for the error message.
        int id;
        // Any failing null check drops through the nested ifs to the break, and success returns
        // from within. Control only reaches the code after this block when a view is absent.
        missingId:
        {
            id = R.id.line;
            // Returns null when no view under rootView has this id. Each nested if tests for
            // exactly that.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line != null) {
                // Order matters for the error. For example, with tv_base_info absent, lookups stop
                // here and the later 18 ids are never checked, even if they are also absent.
                id = R.id.tv_base_info;
                TextView tvBaseInfo = ViewBindings.findChildViewById(rootView, id);
                if (tvBaseInfo != null) {
                    id = R.id.tv_label_task_complete_time;
                    TextView tvLabelTaskCompleteTime = ViewBindings.findChildViewById(rootView, id);
                    if (tvLabelTaskCompleteTime != null) {
                        id = R.id.tv_label_task_id;
                        TextView tvLabelTaskId = ViewBindings.findChildViewById(rootView, id);
                        if (tvLabelTaskId != null) {
                            id = R.id.tv_label_task_inspection_location;
                            TextView tvLabelTaskInspectionLocation = ViewBindings.findChildViewById(rootView, id);
                            if (tvLabelTaskInspectionLocation != null) {
                                id = R.id.tv_label_task_inspection_time;
                                TextView tvLabelTaskInspectionTime = ViewBindings.findChildViewById(rootView, id);
                                if (tvLabelTaskInspectionTime != null) {
                                    id = R.id.tv_label_task_spend_time;
                                    TextView tvLabelTaskSpendTime = ViewBindings.findChildViewById(rootView, id);
                                    if (tvLabelTaskSpendTime != null) {
                                        id = R.id.tv_label_task_status;
                                        TextView tvLabelTaskStatus = ViewBindings.findChildViewById(rootView, id);
                                        if (tvLabelTaskStatus != null) {
                                            id = R.id.tv_label_task_type;
                                            TextView tvLabelTaskType = ViewBindings.findChildViewById(rootView, id);
                                            if (tvLabelTaskType != null) {
                                                id = R.id.tv_task_complete_time;
                                                TextView tvTaskCompleteTime = ViewBindings.findChildViewById(rootView, id);
                                                if (tvTaskCompleteTime != null) {
                                                    id = R.id.tv_task_id;
                                                    TextView tvTaskId = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvTaskId != null) {
                                                        id = R.id.tv_task_inspection_location;
                                                        TextView tvTaskInspectionLocation = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvTaskInspectionLocation != null) {
                                                            id = R.id.tv_task_inspection_time;
                                                            TextView tvTaskInspectionTime = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTaskInspectionTime != null) {
                                                                id = R.id.tv_task_spend_time;
                                                                TextView tvTaskSpendTime = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvTaskSpendTime != null) {
                                                                    id = R.id.tv_task_sponsor;
                                                                    CSSTextView tvTaskSponsor = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvTaskSponsor != null) {
                                                                        id = R.id.tv_task_sponsor_pic;
                                                                        ImageView tvTaskSponsorPic = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvTaskSponsorPic != null) {
                                                                            id = R.id.tv_task_status;
                                                                            TextView tvTaskStatus = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvTaskStatus != null) {
                                                                                id = R.id.tv_task_status2;
                                                                                TextView tvTaskStatus2 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvTaskStatus2 != null) {
                                                                                    id = R.id.tv_task_status2_label;
                                                                                    TextView tvTaskStatus2Label = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvTaskStatus2Label != null) {
                                                                                        id = R.id.tv_task_type;
                                                                                        TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvTaskType != null) {
                                                                                            // Reached only once all 20 children are found. The
                                                                                            // root is cast last, so an absent child is reported
                                                                                            // ahead of a wrong root class.
                                                                                            return new ItemTaskShareBasicInfoOnlineBinding((ConstraintLayout) rootView,
                                                                                                    line, tvBaseInfo, tvLabelTaskCompleteTime, tvLabelTaskId, tvLabelTaskInspectionLocation, tvLabelTaskInspectionTime, tvLabelTaskSpendTime, tvLabelTaskStatus, tvLabelTaskType, tvTaskCompleteTime, tvTaskId, tvTaskInspectionLocation, tvTaskInspectionTime, tvTaskSpendTime, tvTaskSponsor, tvTaskSponsorPic, tvTaskStatus, tvTaskStatus2, tvTaskStatus2Label, tvTaskType);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Executed only after a failed check. It exits the block with id holding the absent
            // view's id.
            break missingId;
        }
        // Converts the int id into a package:type/entry name. For example, if
        // tv_task_status2_label is absent, the name ends in id/tv_task_status2_label.
        String missingId1 = rootView.getResources().getResourceName(id);
        // The NullPointerException message combines the fixed prefix with that name, pointing
        // straight at the id missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
