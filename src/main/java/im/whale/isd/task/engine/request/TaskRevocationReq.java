package im.whale.isd.task.engine.request;

/**
 * Request body that carries only a proc_id.
 */
public class TaskRevocationReq {
    public String proc_id;
}
