/*
 * Request body giving camera_sn and a span from start_time to end_time; toString prints all three
 * fields.
 */
package im.whale.isd.videoDevice.engine.request;

public class CameraVideoHistoryRequest {
    public String camera_sn;
    public long start_time;
    public long end_time;

    @Override
    public String toString() {
        return "CameraVideoHistoryRequest{" +
                "camera_sn='" + camera_sn + '\'' +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                '}';
    }
}
