/*
 * Groups the transfer, withdraw, close and PDF flags for one task with its id, type and
 * originating user.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;

public class TaskCenterRevocationBean implements Serializable {
    public boolean canTransfer;
    public boolean canWithdraw;
    public boolean canClose;
    public boolean canOpenPDF;
    public String fromUser;
    public String taskId;
    public String taskType; // 工单类型
}
