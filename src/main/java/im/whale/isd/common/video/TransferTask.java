/*
 * Describes one transfer job: source URL, device and shop labels, stream config, linked
 * VideoRecord, time range and a per-task callback. The constructor gives each new task a random
 * UUID as taskId, and the string labels default to empty rather than null.
 */
package im.whale.isd.common.video;

import im.whale.isd.db.VideoRecord;
import im.whale.isd.videoDevice.bean.StreamConfig;

import java.io.Serializable;
import java.util.UUID;

public class TransferTask implements Serializable {
    public String taskId;
    public String url;
    public String deviceSN = "";
    public String deviceName = "";
    public String shopId = "";
    public String shopName = "";
    public TransferCallback callback;

    public StreamConfig config;
    public VideoRecord videoRecord;
    public long startTime,endTime;

    public TransferTask(){
        taskId = UUID.randomUUID().toString();
    }

}
