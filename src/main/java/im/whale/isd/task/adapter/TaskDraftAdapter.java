/*
 * Shows one card per saved inspection draft: the update time, table name, shop name and a
 * "done/total" progress string. Delete and content taps are passed to two optional listeners that
 * the caller sets. taskType decides how progress is counted, so set it before rows are bound.
 * Counting also replaces null group item lists and item detail lists in the bean with empty lists.
 */
package im.whale.isd.task.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import im.whale.isd.R;
import im.whale.isd.task.TaskConstant;
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;
import im.whale.isd.task.utils.TaskDraftJumpListener;
import im.whale.isd.task.utils.TaskDraftListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TaskDraftAdapter extends BaseQuickAdapter<TaskOnlineInspectionTableBean, BaseViewHolder> {
    /**
     * Receives content taps, with the draft bean and its shop id and name; when it is null, taps
     * do nothing.
     */
    private TaskDraftJumpListener jumpListener;
    /**
     * Receives delete taps; when it is null, the delete button does nothing.
     */
    private TaskDraftListener listener;

    public void setJumpListener(TaskDraftJumpListener jumpListener) {
        this.jumpListener = jumpListener;
    }

    public TaskDraftAdapter() {
        super(R.layout.item_task_draft);
    }

    public void setListener(TaskDraftListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TaskOnlineInspectionTableBean draftTestBean) {
        ConstraintLayout delete = baseViewHolder.getView(R.id.item_draft_delete);
        LinearLayout contentLl = baseViewHolder.getView(R.id.task_draft_items);
        TextView times = baseViewHolder.getView(R.id.item_draft_times);
        TextView checkTable = baseViewHolder.getView(R.id.item_draft_check_table);
        TextView eAssessmentSpace = baseViewHolder.getView(R.id.item_draft_eassessment_space);
        TextView progressNum = baseViewHolder.getView(R.id.item_draft_evaluation_progress);
        TextView progressLabel = baseViewHolder.getView(R.id.item_draft_evaluation_progress_tv);


        progressLabel.setText(getContext().getString(R.string.task_center_inspection_progress));
        // recordUpdateTime is read as epoch milliseconds and shown with seconds, in the device's
        // default time zone.
        times.setText(transferLongToDate("yyyy-MM-dd HH:mm:ss", draftTestBean.recordUpdateTime));
        checkTable.setText(draftTestBean.name);
        eAssessmentSpace.setText(draftTestBean.shopName);
        progressNum.setText(getProgressStr(draftTestBean));
        // The position is looked up when the button is tapped rather than when the row is bound,
        // so it stays correct after earlier rows are removed.
        delete.setOnClickListener(v -> {
            if (null != listener) {
                // Passes the record id, a fixed text argument and the current position; removing
                // the row is left to the listener.
                listener.DraftDelete(draftTestBean.recordId, "draftTestBean.check_table",
                        getItemPosition(draftTestBean));
            }
        });
        contentLl.setOnClickListener(v -> {
            if (null != jumpListener) {
                jumpListener.JumpClick(draftTestBean, draftTestBean.shopId, draftTestBean.shopName);
            }
        });
    }

    //转换时间戳
    private String transferLongToDate(String dateFormat, Long millSec) {
        // SimpleDateFormat uses the default locale, and a new instance is made per call. millSec
        // must not be null, because unboxing it into the Date constructor would throw.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date date = new Date(millSec);
        return sdf.format(date);
    }

    /**
     * Selects the counting mode in getProgressStr: 1 counts whole items, and any other value
     * counts each item's details.
     */
    public int taskType;


    /**
     * Items whose id equals the "other" item constant are skipped in both modes. Example for mode
     * 1: two groups holding items A, B and C, where only A and C are complete, give "2/3". In the
     * other mode, an item with four details, one of them complete, gives "1/4".
     */
    private String getProgressStr(TaskOnlineInspectionTableBean draftTestBean) {
        int total = 0;
        int complete = 0;
        if (draftTestBean.groups != null) {
            if (taskType == 1) {
                for (TaskOnlineInspectionTableBean.Group group : draftTestBean.groups) {
                    if (group.items == null) {
                        // Writes an empty list back into the bean, so later code sees a non-null
                        // list here.
                        group.items = new ArrayList<>();
                    }
                    for (TaskOnlineInspectionTableBean.Item item : group.items) {
                        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID.longValue()) {
                            total++;
                            //填完的
                            if (item.getCompletedStatus()) {
                                complete++;
                            }
                        }
                    }
                }
            } else {
                for (TaskOnlineInspectionTableBean.Group group : draftTestBean.groups) {
                    if (group.items == null) {
                        group.items = new ArrayList<>();
                    }
                    for (TaskOnlineInspectionTableBean.Item item : group.items) {
                        if (item.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID.longValue()) {
                            if (item.details == null) {
                                item.details = new ArrayList<>();
                            }
                            // Every detail adds to the total, but only details reporting complete
                            // add to the count.
                            total += item.details.size();
                            for (TaskOnlineInspectionTableBean.ItemDetail detail : item.details) {
                                //填完的
                                if (detail.getCompletedStatus()) {
                                    complete++;
                                }
                            }
                        }
                    }
                }
            }
        }
        // When there are no groups, or only skipped or empty items, the total stays 0, and "-/-"
        // is shown instead of "0/0".
        if (total > 0) {
            return complete + "/" + total;
        } else {
            return "-/-";
        }
    }
}
