package im.whale.isd.task.engine.request;

import java.util.ArrayList;

/**
 * Marks task messages as read, either the listed ids or all of them when read_all is true.
 */
public class TaskMessageReadRequest {

    /**
     * 任务消息id列表
     */
    public ArrayList<Long> ids;

    public int msg_type;
    /**
     * 是否全部已读
     */
    public boolean read_all;
}
