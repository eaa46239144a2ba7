/*
 * Models a shop detail response together with the shop, device and manager beans that search lists
 * and organization trees share. initData fills the shop, the managers and a string-keyed device
 * map from the payload. It then copies that map into treeMap under parsed integer keys, so device
 * groups iterate in ascending numeric order. ShopBean nodes form a tree through children, and
 * their counting and selection helpers walk it recursively, creating missing lists on demand.
 */
package im.whale.isd.mine.bean;

import android.text.TextUtils;

import com.tellalor.base.utils.CommonUtil;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.R;
import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ShopDetail extends RestResponse {
    public transient ShopBean shop;
    public transient List<ManagersBean> managers;
    public transient HashMap<String, List<DevicesBean>> devices = new HashMap<>();
    /**
     * The subtraction comparator gives ascending integer order; for keys 3, 10 and 1 the iteration
     * order is 1, 3, 10.
     */
    public transient Map<Integer, List<DevicesBean>> treeMap = new TreeMap<>((o1, o2) -> o1 - o2);

    @Override
    public void initData(String rawString) {
        super.initData(rawString);
        if (data != null) {
            shop = ModelUtils.create(data, "shop", ShopBean.class);
            managers = ModelUtils.createList(data, "managers", ManagersBean.class);
            // The result replaces the empty map created at construction, and the following check
            // guards against it being null or empty.
            devices = ModelUtils.createHashMapList(data, "devices", DevicesBean.class);
            if (devices != null && devices.size() > 0) {
                for (Map.Entry<String, List<DevicesBean>> entry : devices.entrySet()) {
                    // Keys come from the JSON as strings. Two keys that parse to the same integer
                    // collapse into one treeMap entry, keeping whichever the unordered HashMap
                    // iteration reaches last. treeMap is never cleared, so a second initData call
                    // adds onto earlier entries.
                    int id = CommonUtil.parseInt(entry.getKey(), 0);
                    treeMap.put(id, entry.getValue());
                }
            }
        }

    }

    public static class ShopBean implements Serializable {
        public boolean isSelect;

        public String id;
        public int unprocessed = 0; // 未处理告警数目
        public String shop_name;
        public boolean isAdd = false;
        public int status;
        public int firstPlaceHolder = R.drawable.ic_organization_type_shop;
        public List<ShopBean> children;
        public int distance; // 距离现在位置的距离(米)

        // 以下字段为详情
        public int type;
        public int tree_id;
        public int parent_tree_id;
        public String company_id;
        public String org_shop_id;
        public String owner_id;
        public double scope;
        public double longitude;
        public double latitude;
        public int open_time_start;
        public int open_time_end;
        public int defense_state;
        public int defense_start_time;
        public String country;
        public String province;
        public String city;
        public String district;
        public String address;
        public int create_time;
        public int update_time;
        public String image;

        public List<ShopBusiness> shop_business;

        private List<DevicesBean> devices = new ArrayList<>();
        public List<LabelBean> labels = new ArrayList<>();

        public List<Business> business = new ArrayList<>();
        public int haveState = -1;
        public int open_status = 0;

        private List<LabelBean> s_tags = new ArrayList<>();

        /**
         * Replaces a null tag field with an empty list before returning it, so callers can iterate
         * without checks; getDevices follows the same rule, and adds to the returned list persist
         * in the field.
         */
        public List<LabelBean> getS_tags() {
            if (s_tags == null) {
                s_tags = new ArrayList<>();
            }
            return s_tags;
        }

        public List<DevicesBean> getDevices() {
            if (devices == null) {
                devices = new ArrayList<>();
            }
            return devices;
        }

        /**
         * Tri-state selection: 2 when this node is selected, 1 when any descendant at any depth is
         * selected or partly selected, otherwise 0. Example: an unselected area whose grandchild
         * shop is selected gets 1 from its child, so it returns 1.
         */
        public int getSelectState() {
            if (children == null) {
                children = new ArrayList<>();
            }
            if (isSelect) {
                return 2;
            }
            for (ShopBean shopBean : children) {
                if (shopBean.getSelectState() != 0) {
                    return 1;
                }
            }
            return 0;
        }

        public boolean isLastLevel() {
            if (children == null) {
                children = new ArrayList<>();
            }
            return children.size() == 0;
        }

        /**
         * Counts this node plus all descendants: a leaf counts 1, and a node with two leaf
         * children counts 1 + 1 + 1 = 3. The loop variable named children shadows the field and
         * holds each child node.
         */
        public int getChildCount() {
            if (children == null) {
                children = new ArrayList<>();
            }
            if (children.isEmpty()) {
                return 1;
            }
            int sum = 1;
            for (ShopBean children : children) {
                sum += children.getChildCount();
            }
            return sum;
        }

        /**
         * Sums device list sizes over this node and every descendant; a shop with 2 devices under
         * an area with 1 gives the area 3. Unlike getChildCount, a node with no devices
         * contributes 0.
         */
        public int getChildDeviceCount() {
            if (children == null) {
                children = new ArrayList<>();
            }
            int sum = 0;

            for (ShopBean children : children) {
                sum += children.getChildDeviceCount();
            }
            if (devices != null) {
                sum += devices.size();
            }
            return sum;
        }

        /**
         * Maps type to an icon and also stores it in firstPlaceHolder. For type 30 it returns the
         * floor icon, and any unlisted type, including 1, falls through to the custom icon.
         */
        public int getPlaceholder() {
            switch (type) {
                case 2://区域
                    firstPlaceHolder = R.drawable.ic_organization_type_area;
                    break;
                case 20://门店
                    firstPlaceHolder = R.drawable.ic_organization_type_shop;
                    break;
                case 30://楼层
                    firstPlaceHolder = R.drawable.ic_organization_type_floor;
                    break;
                case 40://市场
                    firstPlaceHolder = R.drawable.ic_organization_type_market;
                    break;
                default://1 根据服务定请求：自定义
                    firstPlaceHolder = R.drawable.ic_organization_type_custom;
                    break;
            }
            return firstPlaceHolder;
        }

        /**
         * A second mapping over the same type field: here type 2 gives the organization icon,
         * while getPlaceholder gives the area icon. Both methods write firstPlaceHolder, so that
         * field holds whichever result was computed last.
         */
        public int getOrgPlaceholder() {
            switch (type) {
                case 1://根据服务定请求：公司
                    firstPlaceHolder = R.drawable.ic_organization_type_market;
                    break;
                case 2://根据服务定请求：域 组织
                    firstPlaceHolder = R.drawable.ic_organization_type_org;
                    break;
                case 3://根据服务定请求：门店
                    firstPlaceHolder = R.drawable.ic_organization_type_shop;
                    break;
                case 4://根据服务定请求：自定义
                default:
                    firstPlaceHolder = R.drawable.ic_organization_type_custom;
                    break;
            }
            return firstPlaceHolder;
        }

        /**
         * Keeps the device count but replaces every entry with an empty DevicesBean, so
         * getChildDeviceCount is unchanged while all device fields return to defaults. It does
         * nothing when devices is null.
         */
        public void resetDevices() {
            if (devices != null) {
                int size = devices.size();
                devices.clear();
                for (int i = 0; i < size; i++) {
                    devices.add(new DevicesBean());
                }
            }
        }
    }

    /**
     * A non-static inner class, so each instance needs an enclosing ShopDetail; getTimeStr treats
     * both times as minutes.
     */
    public class Business implements Serializable {
        public long start_time; // 开始时间
        public long end_time; // 结束时间

        public String getTimeStr() {
            return parseTime(this.start_time) + "-" + parseTime(this.end_time);
        }

        private String parseTime(long time) {
            // Splits minutes into hours and minutes and zero-pads each to two digits: 570 becomes
            // 9 and 30, giving 09:30, so start 540 and end 1290 read 09:00-21:30. Hours are not
            // wrapped, so 1500 gives 25:00.
            long h = time / 60;
            long m = time % 60;
            String start, end;
            if (h < 10) {
                start = "0" + h;
            } else {
                start = h + "";
            }
            if (m < 10) {
                end = "0" + m;
            } else {
                end = m + "";
            }
            return start + ":" + end;
        }


    }

    public class ShopBusiness implements Serializable {
        public int date_type; // 营业日期类型：1 节假日 2 工作日
        public List<String> date = new ArrayList<String>();   // 年月日
        public List<Business> business = new ArrayList<Business>();

    }

    public static class DevicesBean implements Serializable {
        public String id;
        public String group_id;
        public String sn;
        public String shop_id;
        public String hub_sn;
        public int type;
        public int alive_status;
        public String config;
        public String company_id;
        public int sequence;
        public String object_id;
        public int object_type;
        public String hub_id;
        public String parent_device_sn;
        public String sku_id;
        public String version;
        public String display_name;
        public String sp_name;
        public Object meta;
        public int create_time;
        public int update_time;
        public int status_update_time;
        public List<Integer> abilities;
        public int unprocessed = 0;
        public boolean is_screen;
        public String loc_x;
        public String loc_y;

        /**
         * Prefers sp_name and falls back to display_name when sp_name is null or empty; it returns
         * null if both are unset.
         */
        public String getName() {
            return TextUtils.isEmpty(sp_name) ? display_name : sp_name;
        }
    }

    public static class ManagersBean {
        public String id;
        public String username;
        public String real_name;
        public String avatar;
        public String phone;
        public String mail;
        public String employee_id;
    }
}
