/*
 * Login request with username, password and cid, all set directly.
 */
package im.whale.isd.login.entitys.req;

public class LoginReq {

    public  String username;

    public  String password;

    public String cid;
}
