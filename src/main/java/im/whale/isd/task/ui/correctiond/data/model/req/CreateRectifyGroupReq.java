/*
 * Request body for creating a correction group from an inspection record. It names the record, the
 * assignee, the deadlines, the checklist version and the item/result pairs to correct.
 */
package im.whale.isd.task.ui.correctiond.data.model.req;

import im.whale.isd.task.engine.request.TaskReportProblemCreateRequestV15;

import java.io.Serializable;
import java.util.List;

public class CreateRectifyGroupReq {


    public int deadline;//	任务截止时间
    public String proc_id;//	巡检单号
    public String user_id;//	指派人id ,可多次响应
    public List<Tasks> tasks;//	result_ids二维数组：由检查项ID和子项检查结果关联结果item_id+对应结果集合id
    /**
     * The constructor does not set this field, so it stays null until assigned directly.
     */
    public List<TaskReportProblemCreateRequestV15.Notifier> notifiers;
    public int deadline_close;//	超时自动关闭时间
    public long checklist_id;//	版本id

    /**
     * Parameter order differs from field order: proc_id comes before deadline, and deadline_close
     * follows tasks.
     */
    public CreateRectifyGroupReq(String proc_id,int deadline ,  String user_id, List<Tasks> tasks,int deadline_close, long checklist_id)
    {
        this.proc_id = proc_id;
        this.deadline = deadline;
        this.user_id=   user_id;
        this.tasks = tasks;
        this.deadline_close=  deadline_close;
        this.checklist_id = checklist_id;

    }

    /**
     * Serializable pair of checklist item id and linked result id, one entry per result to
     * correct.
     */
    public static class Tasks implements Serializable{
        public long item_id;//检查项ID

        public long id;//子项检查结果关联结果id

        public Tasks(long item_id, long id) {
            this.item_id = item_id;
            this.id = id;
        }
    }


}
