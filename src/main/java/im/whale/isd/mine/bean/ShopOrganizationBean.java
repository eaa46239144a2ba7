/*
 * A node of an organization tree: children nests further nodes, shopBean can carry the shop behind
 * a node, and getPlaceholder picks an icon from object_type.
 */
package im.whale.isd.mine.bean;

import im.whale.isd.R;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopOrganizationBean implements Serializable {


    public static final int SHARE_TYPE_COMPANY = 1;// 1： 公司
    public static final int SHARE_TYPE_PROVINCE = 2;// 2： 省
    public static final int SHARE_TYPE_CITY = 3;// 3： 市
    public static final int SHARE_TYPE_DISTRICT = 4;// 4： 区
    public static final int SHARE_TYPE_ADDRESS = 5;// 5： 地址
    public static final int SHARE_TYPE_SPACE = 6;// 6： 空间


    public String node_id;
    public String name;
    public int node_type = 1;// 1： 门店； 0：节点;
    public int org_id;
    public int isSelected = 0;// 1：选中；0：未选中
    public int parentOrgId = 0;
    public int object_type;// 类型
    public String avatar;
    public ShopDetail.ShopBean shopBean;

    public ArrayList<ShopOrganizationBean> children;


    /**
     * Types 3, 4 and 5 share the default user image, and any type outside 1 to 5 gets the
     * organization icon; the SHARE_TYPE constants are not consulted here.
     */
    public int getPlaceholder() {
        switch (object_type) {
            case 1://根据服务定请求：公司
                return R.drawable.ic_organization_type_com;
            case 2://根据服务定请求：域 组织
                return R.drawable.ic_organization_type_shop;
            case 3://省
            case 4://市
            case 5://区

                return R.mipmap.ic_user_default;
            default:
                return R.drawable.ic_organization_type_org;
        }
    }

}
