/*
 * A serializable node of an organization tree used when choosing an inspection scope. Each node
 * carries a type code in object_type, display data, and an optional children list of the same
 * class, so a whole tree nests in one object. getPlaceholder maps the type code to a drawable id.
 * getResourceWithType does the same, except that a user node returns its avatar string instead.
 */
package im.whale.isd.task.bean;

import android.text.TextUtils;

import im.whale.isd.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskOnlineInspectionOrganizationBean implements Serializable {

    public boolean isSelected = false;

    public boolean is_manager = false;

    public String node_id;

    public int node_type;

    public String desc;

    public int org_id;

    public String object_type;
    /**
     * These are the codes the switches below match on; note that a user is "3" and an org is "4".
     */
    public static final String SHARE_TYPE_COMPANY = "1";
    public static final String SHARE_TYPE_SHOP = "2";
    public static final String SHARE_TYPE_ORG = "4";
    public static final String SHARE_TYPE_USER = "3";

    public String name;
    public String avatar;

    public List<String> belong_org_name_list;

    public int parentOrgId = 0;

    public ArrayList<TaskOnlineInspectionOrganizationBean> children;


    public int getPlaceholder() {
        // A null object_type is switched on as an empty string, which falls to default and gives
        // the org icon; switching on null directly would throw NullPointerException.
        switch (object_type == null ? "" : object_type) {
            case "1":
                return R.drawable.ic_organization_type_com;
            case "2":
                return R.drawable.ic_organization_type_shop;
            case "3":
                return R.mipmap.ic_user_default;
            // default shares the "4" branch, so an unknown code draws the org icon.
            default:
            case "4":
                return R.drawable.ic_organization_type_org;
        }
    }

    public Object getResourceWithType() {
        // Unlike getPlaceholder, this writes back to the field and turns a null type into an empty
        // string.
        object_type = TextUtils.isEmpty(object_type) ? "" : object_type;
        switch (object_type) {
            case "1":
                return R.drawable.ic_organization_type_com;
            case "2":
                return R.drawable.ic_organization_type_shop;
            case "3":
                // A user node returns the avatar string, which may be null, instead of a drawable
                // id; this is why the method returns Object.
                return avatar;
            case "4":
            default:
                return R.drawable.ic_organization_type_org;
        }
    }
}
