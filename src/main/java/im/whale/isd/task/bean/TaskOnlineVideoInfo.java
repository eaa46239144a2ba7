package im.whale.isd.task.bean;

/**
 * Holds the selected and recording flags for one device source, keyed by sn.
 */
public class TaskOnlineVideoInfo {
    public boolean isSelect = false;//是不是被选中
    public boolean isRecord = false;
    public String sn = "";//设备sn
}
