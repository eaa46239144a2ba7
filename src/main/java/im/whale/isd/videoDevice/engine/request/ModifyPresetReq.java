/*
 * Request body changing display_name and the default setting of preset_id on sn;
 * set_default_preset is an int here, not a boolean.
 */
package im.whale.isd.videoDevice.engine.request;

public class ModifyPresetReq {
    public String sn;
    public int preset_id;
    public String display_name;
    public int set_default_preset;
}
