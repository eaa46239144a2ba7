/*
 * Request body for adding a preset on sn, with a display name and a default flag.
 */
package im.whale.isd.videoDevice.engine.request;

public class AddPresetReq {
    public String sn;
    public String display_name;
    public boolean default_preset;
}
