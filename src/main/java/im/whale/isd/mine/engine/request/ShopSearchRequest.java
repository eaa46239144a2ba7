/*
 * Holds the fields of a shop search request: keyword, paging, type filter, user and org ids, and
 * two nested optional filters for device and distance. The class and both nested classes implement
 * Serializable, so the whole object graph can be serialized.
 */
package im.whale.isd.mine.engine.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopSearchRequest implements Serializable {
    public String keyword;
    public int limit = -1;
    public int offset;
    public boolean with_latest_capture = true;
    public List<Integer> types = new ArrayList<>();
    public String user_id;
    /**
     * Stays null unless set, whereas types starts as an empty list.
     */
    public DeviceInfo with_device;
    public FilterDistanceInfo filter_distance;
    public long org_id;

    public static class DeviceInfo implements Serializable {
        public boolean need_device;
        public int device_category;
    }

    public static class FilterDistanceInfo implements Serializable {
        public double latitude;
        public double longitude;
        public int max_distance;
        public String option;
    }
}
