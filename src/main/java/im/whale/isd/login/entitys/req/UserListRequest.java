/*
 * Request holding shop_id; UserList can keep one in its request field.
 */
package im.whale.isd.login.entitys.req;

public class UserListRequest {

    public String shop_id;
}
