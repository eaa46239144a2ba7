/*
 * Request body naming the preset_id to delete on sn.
 */
package im.whale.isd.videoDevice.engine.request;

public class DeletePresetReq {
    public String sn;
    public int preset_id;
}
