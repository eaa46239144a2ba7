/*
 * Logout request that carries only the cid field.
 */
package im.whale.isd.login.entitys.req;

public class LogoutReq {
    public String cid;

}
