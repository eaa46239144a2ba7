/*
 * Batch request wrapping one ReformTaskDealBean per task to handle.
 */
package im.whale.isd.task.ui.correctiond.data.request;

import im.whale.isd.task.ui.correctiond.data.mode.ReformTaskDealBean;

import java.util.List;

public class DealReformTaskReq {


    public List<ReformTaskDealBean> exec_list;

}
