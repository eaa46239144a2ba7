/*
 * Request body for camera video over a time span, with client_type preset to 2 and client_ip left
 * to the caller.
 */
package im.whale.isd.videoDevice.engine.request;

public class CameraVideoRequest {

    public String camera_sn;

    public long start_time;

    public long end_time;

    public int client_type = 2;

    public String client_ip;

}
