package im.whale.isd.task.engine.request;

import java.util.ArrayList;

/**
 * Request body listing the role ids whose company users are asked for; role_ids is null until set.
 */
public class CompanyRoleUserListRequest {

    public ArrayList<String> role_ids;
}
