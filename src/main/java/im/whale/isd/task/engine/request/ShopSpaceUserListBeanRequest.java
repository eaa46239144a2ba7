package im.whale.isd.task.engine.request;

/**
 * Request body that names the one space_id whose users are listed.
 */
public class ShopSpaceUserListBeanRequest {
    public String space_id;
}
