/*
 * Serializable list query; VideoDeviceEngine.getVideoRecordList passes its fields one by one as
 * API arguments.
 */
package im.whale.isd.videoDevice.engine.request;

import java.io.Serializable;

public class VideoRecordListRequest implements Serializable{
    public String sn;
    public long date_start;
    public long date_stop;
    public int limit;
    public String last_id;
    public String shop_id;
}
