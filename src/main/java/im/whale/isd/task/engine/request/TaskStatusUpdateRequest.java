package im.whale.isd.task.engine.request;

import java.util.List;

/**
 * Updates the status of the task given by proc_id, with files, a root_cause and exp text.
 */
public class TaskStatusUpdateRequest {
    public String proc_id;
    public List<String> files;
    public int status;

    public String root_cause; //处理-描述
    public String exp;
}
