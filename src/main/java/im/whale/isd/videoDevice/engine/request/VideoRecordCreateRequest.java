/*
 * Serializable body for creating a video record of sn from start_time to end_time at
 * video_address; source starts at 3.
 */
package im.whale.isd.videoDevice.engine.request;

import java.io.Serializable;

public class VideoRecordCreateRequest implements Serializable{
    public String sn;
    public long start_time;
    public long end_time;
    public String video_address;
    public int source = 3;
}
