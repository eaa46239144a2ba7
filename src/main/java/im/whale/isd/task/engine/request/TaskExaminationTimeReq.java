package im.whale.isd.task.engine.request;

import java.io.Serializable;

/**
 * Serializable request body that carries only a proc_id.
 */
public class TaskExaminationTimeReq implements Serializable {
    public String proc_id;//	string	抽检详情
}
