/*
 * Request body holding only camera_sn, which the constructor sets.
 */
package im.whale.isd.videoDevice.engine.request;

public class CameraP2PRequest {
    public String camera_sn;
    public CameraP2PRequest(String sn) {
        camera_sn = sn;
    }
}
