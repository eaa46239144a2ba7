/*
 * Push registration request with a cid; app starts at 2 unless it is reassigned.
 */
package im.whale.isd.login.entitys.req;

public class RegisterPushReq {
    public String cid;
    public int app = 2;

    @Override
    public String toString() {
        return "RegisterPushReq{" +
                "cid='" + cid + '\'' +
                ", app=" + app +
                '}';
    }
}
