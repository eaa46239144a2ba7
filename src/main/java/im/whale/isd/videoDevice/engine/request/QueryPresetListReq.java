/*
 * Request body whose only field is sn, for listing its presets.
 */
package im.whale.isd.videoDevice.engine.request;

public class QueryPresetListReq {
    public String sn;
}
