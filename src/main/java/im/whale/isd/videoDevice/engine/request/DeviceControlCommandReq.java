/*
 * Control command body; move_speed and zoom_speed start at -1, move_time_ms at 500, zoom and focus
 * at 0 unless overwritten.
 */
package im.whale.isd.videoDevice.engine.request;

public class DeviceControlCommandReq {
    public String sn;
    public int move_speed = -1;
    public int move_time_ms = 500;
    public int direction;
    public int zoom = 0;
    public int zoom_speed = -1;
    public int focus = 0;
}
