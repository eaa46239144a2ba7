/*
 * Per-task payload for handling a correction task, gathered into DealReformTaskReq.exec_list.
 */
package im.whale.isd.task.ui.correctiond.data.mode;

import java.util.ArrayList;
import java.util.List;

public class ReformTaskDealBean {


    public String exp; //验收标准
    public String proc_id; //整改流程单号
    public int status; //整改任务状态
    /**
     * Starts as an empty ArrayList, so images can be added without a null check unless the field
     * is reassigned.
     */
    public List<String> files = new ArrayList<>(); //关停图片数组

}
