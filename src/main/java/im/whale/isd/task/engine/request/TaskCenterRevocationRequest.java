package im.whale.isd.task.engine.request;

/**
 * Request body that names a flow by proc_id and exec_id, along with the from and to users.
 */
public class TaskCenterRevocationRequest {
    public String proc_id;
    public int exec_id;
    public String from_user; //发起流程的用户ID
    public String to_user; //当前要撤回的用户ID
}
