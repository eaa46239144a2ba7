package im.whale.isd.task.engine.request;

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body to create a task, of type shop_tour unless changed. It carries the problems with
 * their files and exp text, the notifiers, the deadline, and the space and owner it belongs to.
 */
public class TaskCreateRequest {
    public String rule;
    public String task_type = "shop_tour";
    public List<TaskProblem> problems;

    /**
     * This reuses the Notifier from TaskReportProblemCreateRequestV15, which is a non-static inner
     * class and needs an instance of that request to build.
     */
    public List<TaskReportProblemCreateRequestV15.Notifier> notifiers;

    public String file;
    public String exp;
    public String belong_id;
    public String belong_type;

    public long deadline;
    public int deadline_close;

    public String user_id;
    public String device_id;
    public String id;
    /**
     * 空间ID
     */
    public String shop_id;

    public ArrayList<String> user_ids;


    /**
     * One reported problem: its list of files and an exp text.
     */
    public static class TaskProblem {
        public List<TaskOnlineInspectionTableBean.FileInfo> files;
        public String exp;
    }
}
