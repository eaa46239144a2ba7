/*
 * initData reads sn and a preset_list of PreSetInfo items from data. sn starts as an empty string
 * and initData overwrites it with whatever ModelUtils.getString returns. With null data sn stays
 * empty and preset_list stays null.
 */
package im.whale.isd.videoDevice.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class QueryPresetListResponse extends RestResponse implements Serializable{
    public String sn = "";
    public List<PreSetInfo> preset_list;

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            sn = ModelUtils.getString(data, "sn");
            preset_list = ModelUtils.createList(data, "preset_list", PreSetInfo.class);
        }
    }

    /**
     * One preset, with its device and display names, its ids, its default flag and an image_url.
     */
    public static class PreSetInfo implements Serializable{
        public String device_preset_id;
        public int preset_id;
        public String device_preset_name;
        public String display_name;
        public boolean default_preset;
        public String image_url;

    }
}
