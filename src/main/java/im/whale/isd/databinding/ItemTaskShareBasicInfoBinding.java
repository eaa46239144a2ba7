/*
 * Binds the views of the layout item_task_share_basic_info into one object that has a final field
 * for each of 25 child views, so callers can reach every child without repeated lookups. Callers
 * either go through one of the inflate overloads, both of which end in bind, or hand an already
 * inflated root straight to bind. bind looks up the child ids in a fixed order and builds the
 * object only when each one is found. The first id that is absent aborts the whole bind with a
 * NullPointerException naming it. The root must be a ConstraintLayout, and getRoot hands back that
 * same root.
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

import com.sflin.csstextview.CSSTextView;

import im.whale.isd.R;
import im.whale.isd.task.widget.TaskStatusView;

/**
 * 分享基本信息
 */
public final class ItemTaskShareBasicInfoBinding implements ViewBinding {
    /**
     * Root of the bound hierarchy. It is the very view passed to bind, cast to ConstraintLayout,
     * and getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so only base View operations are available on it. bind only checks that
     * a view with R.id.line exists, not what class it is.
     */
    @NonNull
    public final View line;

    /**
     * The only bound child typed as a LinearLayout. bind fails with ClassCastException if the view
     * under ll_label_task_inspection_location is of some other class.
     */
    @NonNull
    public final LinearLayout llLabelTaskInspectionLocation;

    /**
     * Each TextView field comes from a lookup assigned to a TextView local in bind, so the view
     * under its id must be a TextView or a subclass of it.
     */
    @NonNull
    public final TextView tvBaseInfo;

    @NonNull
    public final TextView tvLabelTaskCompleteTime;

    @NonNull
    public final TextView tvLabelTaskDealPerson;

    @NonNull
    public final TextView tvLabelTaskEndTime;

    @NonNull
    public final TextView tvLabelTaskId;

    @NonNull
    public final TextView tvLabelTaskInspectionLocation;

    @NonNull
    public final TextView tvLabelTaskSpendTime;

    @NonNull
    public final TextView tvLabelTaskState;

    @NonNull
    public final TextView tvLabelTaskStatus;

    @NonNull
    public final TextView tvLabelTaskType;

    @NonNull
    public final TextView tvTaskCompleteTime;

    @NonNull
    public final TextView tvTaskDealPerson;

    /**
     * Held as an ImageView even though its name starts with tv, so image calls, not text calls,
     * apply to it.
     */
    @NonNull
    public final ImageView tvTaskDealPersonPic;

    @NonNull
    public final TextView tvTaskEndTime;

    @NonNull
    public final TextView tvTaskId;

    @NonNull
    public final TextView tvTaskInspectionLocation;

    @NonNull
    public final TextView tvTaskSpendTime;

    /**
     * Uses CSSTextView from the com.sflin.csstextview library rather than a plain TextView. The
     * view under tv_task_sponsor must be of that class for bind to succeed.
     */
    @NonNull
    public final CSSTextView tvTaskSponsor;

    /**
     * Another ImageView with a tv prefix, found under tv_task_sponsor_pic.
     */
    @NonNull
    public final ImageView tvTaskSponsorPic;

    @NonNull
    public final TextView tvTaskStatus;

    @NonNull
    public final TextView tvTaskStatus2;

    @NonNull
    public final TextView tvTaskType;

    /**
     * Typed as TaskStatusView from im.whale.isd.task.widget, so the view under tv_time_out must be
     * that class or a subclass.
     */
    @NonNull
    public final TaskStatusView tvTimeOut;

    private ItemTaskShareBasicInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
                                          @NonNull LinearLayout llLabelTaskInspectionLocation, @NonNull TextView tvBaseInfo,
                                          @NonNull TextView tvLabelTaskCompleteTime, @NonNull TextView tvLabelTaskDealPerson,
                                          @NonNull TextView tvLabelTaskEndTime, @NonNull TextView tvLabelTaskId,
                                          @NonNull TextView tvLabelTaskInspectionLocation,
                                          @NonNull TextView tvLabelTaskSpendTime, @NonNull TextView tvLabelTaskState,
                                          @NonNull TextView tvLabelTaskStatus, @NonNull TextView tvLabelTaskType,
                                          @NonNull TextView tvTaskCompleteTime, @NonNull TextView tvTaskDealPerson,
                                          @NonNull ImageView tvTaskDealPersonPic, @NonNull TextView tvTaskEndTime,
                                          @NonNull TextView tvTaskId, @NonNull TextView tvTaskInspectionLocation,
                                          @NonNull TextView tvTaskSpendTime, @NonNull CSSTextView tvTaskSponsor,
                                          @NonNull ImageView tvTaskSponsorPic, @NonNull TextView tvTaskStatus,
                                          @NonNull TextView tvTaskStatus2, @NonNull TextView tvTaskType,
                                          @NonNull TaskStatusView tvTimeOut) {
        this.rootView = rootView;
        this.line = line;
        this.llLabelTaskInspectionLocation = llLabelTaskInspectionLocation;
        this.tvBaseInfo = tvBaseInfo;
        this.tvLabelTaskCompleteTime = tvLabelTaskCompleteTime;
        this.tvLabelTaskDealPerson = tvLabelTaskDealPerson;
        this.tvLabelTaskEndTime = tvLabelTaskEndTime;
        this.tvLabelTaskId = tvLabelTaskId;
        this.tvLabelTaskInspectionLocation = tvLabelTaskInspectionLocation;
        this.tvLabelTaskSpendTime = tvLabelTaskSpendTime;
        this.tvLabelTaskState = tvLabelTaskState;
        this.tvLabelTaskStatus = tvLabelTaskStatus;
        this.tvLabelTaskType = tvLabelTaskType;
        this.tvTaskCompleteTime = tvTaskCompleteTime;
        this.tvTaskDealPerson = tvTaskDealPerson;
        this.tvTaskDealPersonPic = tvTaskDealPersonPic;
        this.tvTaskEndTime = tvTaskEndTime;
        this.tvTaskId = tvTaskId;
        this.tvTaskInspectionLocation = tvTaskInspectionLocation;
        this.tvTaskSpendTime = tvTaskSpendTime;
        this.tvTaskSponsor = tvTaskSponsor;
        this.tvTaskSponsorPic = tvTaskSponsorPic;
        this.tvTaskStatus = tvTaskStatus;
        this.tvTaskStatus2 = tvTaskStatus2;
        this.tvTaskType = tvTaskType;
        // Every field is final and set exactly once here, so one binding always points at the
        // views of the root it was built from.
        this.tvTimeOut = tvTimeOut;
    }

    /**
     * Returns the stored field rather than searching again, so each call yields the same object
     * that bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching. With no parent, the inflater builds no
     * LayoutParams for the root's layout_ attributes, and the caller must add the returned root to
     * a container itself.
     */
    @NonNull
    public static ItemTaskShareBasicInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so it can build matching LayoutParams for the
     * root, while its attach flag is always false. When attachToParent is true, addView is called
     * on parent directly, so a parent must be supplied in that case.
     */
    @NonNull
    public static ItemTaskShareBasicInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_task_share_basic_info, parent, false);
        // The view is attached before bind runs. If bind then throws, the root is already in
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Delegating to bind keeps one lookup path for both inflate overloads and for callers that
        // inflate the layout by other means.
        return bind(root);
    }

    /**
     * Accepts any root inflated from this layout. It throws NullPointerException for the first
     * child id not found. It throws ClassCastException if a child is of an unexpected class, or if
     * the root is not a ConstraintLayout.
     */
    @NonNull
    public static ItemTaskShareBasicInfoBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. It is set before each lookup, so after a failure
        // it still names the view that was not found.
        int id;
        // Labeled block. A failed null check falls out through the nested ifs to the break, which
        // jumps past the block to the error code. Success returns from inside, so the code after
        // the block runs only on failure.
        missingId:
        {
            id = R.id.line;
            // findChildViewById searches under rootView and returns null when no view carries the
            // id. That null is what each following if tests.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line != null) {
                // Lookups stop at the first absent id. For example, if line exists but
                // ll_label_task_inspection_location does not, none of the remaining 23 lookups
                // run.
                id = R.id.ll_label_task_inspection_location;
                LinearLayout llLabelTaskInspectionLocation = ViewBindings.findChildViewById(rootView, id);
                if (llLabelTaskInspectionLocation != null) {
                    id = R.id.tv_base_info;
                    TextView tvBaseInfo = ViewBindings.findChildViewById(rootView, id);
                    if (tvBaseInfo != null) {
                        id = R.id.tv_label_task_complete_time;
                        TextView tvLabelTaskCompleteTime = ViewBindings.findChildViewById(rootView, id);
                        if (tvLabelTaskCompleteTime != null) {
                            id = R.id.tv_label_task_deal_person;
                            TextView tvLabelTaskDealPerson = ViewBindings.findChildViewById(rootView, id);
                            if (tvLabelTaskDealPerson != null) {
                                id = R.id.tv_label_task_end_time;
                                TextView tvLabelTaskEndTime = ViewBindings.findChildViewById(rootView, id);
                                if (tvLabelTaskEndTime != null) {
                                    id = R.id.tv_label_task_id;
                                    TextView tvLabelTaskId = ViewBindings.findChildViewById(rootView, id);
                                    if (tvLabelTaskId != null) {
                                        id = R.id.tv_label_task_inspection_location;
                                        TextView tvLabelTaskInspectionLocation = ViewBindings.findChildViewById(rootView, id);
                                        if (tvLabelTaskInspectionLocation != null) {
                                            id = R.id.tv_label_task_spend_time;
                                            TextView tvLabelTaskSpendTime = ViewBindings.findChildViewById(rootView, id);
                                            if (tvLabelTaskSpendTime != null) {
                                                id = R.id.tv_label_task_state;
                                                TextView tvLabelTaskState = ViewBindings.findChildViewById(rootView, id);
                                                if (tvLabelTaskState != null) {
                                                    id = R.id.tv_label_task_status;
                                                    TextView tvLabelTaskStatus = ViewBindings.findChildViewById(rootView, id);
                                                    if (tvLabelTaskStatus != null) {
                                                        id = R.id.tv_label_task_type;
                                                        TextView tvLabelTaskType = ViewBindings.findChildViewById(rootView, id);
                                                        if (tvLabelTaskType != null) {
                                                            id = R.id.tv_task_complete_time;
                                                            TextView tvTaskCompleteTime = ViewBindings.findChildViewById(rootView, id);
                                                            if (tvTaskCompleteTime != null) {
                                                                id = R.id.tv_task_deal_person;
                                                                TextView tvTaskDealPerson = ViewBindings.findChildViewById(rootView, id);
                                                                if (tvTaskDealPerson != null) {
                                                                    id = R.id.tv_task_deal_person_pic;
                                                                    ImageView tvTaskDealPersonPic = ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvTaskDealPersonPic != null) {
                                                                        id = R.id.tv_task_end_time;
                                                                        TextView tvTaskEndTime = ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvTaskEndTime != null) {
                                                                            id = R.id.tv_task_id;
                                                                            TextView tvTaskId = ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvTaskId != null) {
                                                                                id = R.id.tv_task_inspection_location;
                                                                                TextView tvTaskInspectionLocation = ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvTaskInspectionLocation != null) {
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
                                                                                                        id = R.id.tv_task_type;
                                                                                                        TextView tvTaskType = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (tvTaskType != null) {
                                                                                                            id = R.id.tv_time_out;
                                                                                                            TaskStatusView tvTimeOut = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (tvTimeOut != null) {
                                                                                                                // Reached only when all 25 lookups succeeded. The
                                                                                                                // cast of rootView happens here, after every child
                                                                                                                // check, so an absent child is reported before a
                                                                                                                // wrong root class.
                                                                                                                return new ItemTaskShareBasicInfoBinding((ConstraintLayout) rootView, line, llLabelTaskInspectionLocation, tvBaseInfo, tvLabelTaskCompleteTime, tvLabelTaskDealPerson, tvLabelTaskEndTime, tvLabelTaskId, tvLabelTaskInspectionLocation, tvLabelTaskSpendTime, tvLabelTaskState, tvLabelTaskStatus, tvLabelTaskType, tvTaskCompleteTime, tvTaskDealPerson, tvTaskDealPersonPic, tvTaskEndTime, tvTaskId, tvTaskInspectionLocation, tvTaskSpendTime, tvTaskSponsor, tvTaskSponsorPic, tvTaskStatus, tvTaskStatus2, tvTaskType, tvTimeOut);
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
                            }
                        }
                    }
                }
            }
            // Reached only after some null check failed. It leaves the block with id still set to
            // the absent view's id.
            break missingId;
        }
        // getResourceName turns the int id into a readable name of the form package:type/entry.
        // For example, if tv_base_info is absent, id stays R.id.tv_base_info and the name ends in
        // id/tv_base_info.
        String missingId1 = rootView.getResources().getResourceName(id);
        // The message gives the resource name, for example "Missing required view with ID:
        // ...:id/tv_base_info", so the layout file can be checked for that id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }
}
