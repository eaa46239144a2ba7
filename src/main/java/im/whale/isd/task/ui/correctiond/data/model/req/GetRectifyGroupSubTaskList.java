/*
 * Request for a correction group's sub-tasks, filtered by group id and a status code of 1, 2 or 3
 * as noted below.
 */
package im.whale.isd.task.ui.correctiond.data.model.req;

public class GetRectifyGroupSubTaskList {


  public String  proc_id;//根节点ID（整改任务组ID）
  public int status;//整改任务状态：      1=进行中： 包括待接受、待处理 ，2=已完成，3=全部

    public GetRectifyGroupSubTaskList(String proc_id, int status) {
        this.proc_id  = proc_id;
        this.status = status;
    }
}
