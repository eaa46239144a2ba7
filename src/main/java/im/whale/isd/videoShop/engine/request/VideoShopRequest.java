/*
 * Query parameters for a shop list: filters (shop ids, rules, name, keyword, alive status), paging
 * by limit and offset, and with_* flags choosing which extras come back.
 */
package im.whale.isd.videoShop.engine.request;

import java.util.List;

public class VideoShopRequest {
    public List<String> shop_id;
    public List<String> ai_rules;
    public String sp_name;
    public String keyword;
    public int limit;
    public int offset;
    public int alive_status;
    /**
     * Most with_* flags default to true; with_ai_actor_event is explicitly false, and the last two
     * start false as unset booleans.
     */
    public boolean with_capture = true;
    public boolean with_device = true;
    public boolean with_p2p_configs = true;
    public boolean with_avp_play_configs = true;
    public boolean with_ai_actor_event = false;
    public boolean with_ai_ability = true;
    public boolean with_device_apps;
    public boolean with_event_num;
}
