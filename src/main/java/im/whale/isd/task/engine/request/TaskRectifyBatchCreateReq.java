package im.whale.isd.task.engine.request;

import java.io.Serializable;
import java.util.List;

/**
 * Creates rectify tasks in bulk for a proc_id, one entry per item with an assignee and a deadline.
 * Task is non-static, so each one is built from a request instance.
 */
public class TaskRectifyBatchCreateReq implements Serializable {
    public String proc_id;//	string	抽检详情

    public List<Task> tasks;

    public class Task implements Serializable {
        public long item_id;//	整改项Id
        public String user_id;//	指定用户id
        public long deadline;//	int64	截止时间
    }
}
