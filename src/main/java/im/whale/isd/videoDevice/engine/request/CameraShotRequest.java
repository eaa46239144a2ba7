/*
 * Request body for a camera shot of camera_sn between start_time and end_time, with a latest flag;
 * toString prints all four fields.
 */
package im.whale.isd.videoDevice.engine.request;

public class CameraShotRequest {
    public String camera_sn;
    public long start_time;
    public long end_time;
    public boolean latest;

    @Override
    public String toString() {
        return "CameraShotRequest{" +
                "camera_sn='" + camera_sn + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", latest=" + latest +
                '}';
    }
}
