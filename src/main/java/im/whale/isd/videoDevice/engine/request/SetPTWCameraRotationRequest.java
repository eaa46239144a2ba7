/*
 * Request body carrying hub_sn, sn and mirror, all set by the constructor, whose parameter order
 * is hub_sn, then sn, then mirror.
 */
package im.whale.isd.videoDevice.engine.request;

public class SetPTWCameraRotationRequest {
    public String sn;
    public int mirror;
    public String hub_sn;

    public SetPTWCameraRotationRequest(String hub_sn, String sn, int mirror){
        this.hub_sn = hub_sn;
        this.sn = sn;
        this.mirror = mirror;
    }
}
