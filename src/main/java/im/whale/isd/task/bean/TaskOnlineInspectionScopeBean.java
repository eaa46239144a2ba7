/*
 * Holds one inspection scope as it is built up: the chosen organization, the shops, role members,
 * spaces and org lists under it, and reviewer and approval settings. The lists start empty rather
 * than null, so they can be appended to and iterated without checks. getSpacesStr joins the shop
 * names for display, and orgsToStringList reduces orgs to their names.
 */
package im.whale.isd.task.bean;

import im.whale.isd.mine.bean.ShopDetail;
import im.whale.isd.task.engine.response.ShopSpaceUserListBeanResponse;
import im.whale.isd.task.engine.response.UserOrgsResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskOnlineInspectionScopeBean implements Serializable {

    public TaskOnlineInspectionOrganizationBean organization;

    public List<ShopDetail.ShopBean> shops = new ArrayList<>();
    public List<ShopSpaceUserListBeanResponse.ShopSpaceUserBean> roleOrganization = new ArrayList<>();
    public List<TaskCenterRoleSpaceBean> spaceBeanList = new ArrayList<>();

    public List<TaskOnlineInspectionOrganizationBean> organizations = new ArrayList<>();
    public List<UserOrgsResponse.Org> orgs = new ArrayList<>();
    public boolean needRequestOrgs = false;

    public String reviewerId;
    public String reviewerName;
    public String reviewerAvatar;
    public TaskOnlineInspectionOrganizationBean reviewOrganization;
    public int spaceCount;

    public boolean hasApprove = false;
    public boolean isExpand = true;
    public int roleType = -1;
    public String roleName = "";

    /**
     * Joins the shop names with "/" and then cuts off the trailing slash, so shops A and B give
     * "A/B". A null or empty list gives "", and a null shop_name is appended as the text "null".
     */
    public String getSpacesStr() {
        StringBuilder stringBuilder = new StringBuilder();
        if (shops != null && shops.size() > 0) {
            for (ShopDetail.ShopBean space : shops) {
                stringBuilder.append(space.shop_name).append("/");
            }
            // lastIndexOf finds the separator that was appended last, so any slash inside a shop
            // name is kept.
            return stringBuilder.substring(0, stringBuilder.toString().lastIndexOf("/"));
        }
        return "";
    }

    public List<String> orgsToStringList() {
        List<String> list = new ArrayList<>();
        // orgs must not be null here, since this loop does no check; an empty list gives an empty
        // result.
        for (UserOrgsResponse.Org org : orgs) {
            list.add(org.name);
        }
        return list;
    }
}
