/*
 * Request body selecting preset_id on sn.
 */
package im.whale.isd.videoDevice.engine.request;

public class GotoPresetReq {
    public String sn;
    public int preset_id;
}
