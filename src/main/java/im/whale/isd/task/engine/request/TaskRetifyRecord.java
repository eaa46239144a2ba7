package im.whale.isd.task.engine.request;

import im.whale.isd.task.bean.TaskOnlineInspectionTableBean;

import java.util.List;

/**
 * One rectification record: a root_cause, an exp text and the attached files.
 */
public class TaskRetifyRecord {
    public String root_cause;
    public String exp;
    public List<TaskOnlineInspectionTableBean.FileInfo> files;
}
