/*
 * Password reset request with code, password and phone, and no ccc field, unlike ResetPswReq.
 */
package im.whale.isd.login.entitys.req;

public class ResetPswWithoutAreaCodeReq {

    public String code;

    public String password;

    public String phone;

    /**
     * All three fields are set here, and there is no no-argument constructor.
     */
    public ResetPswWithoutAreaCodeReq(String code, String password, String phone) {
        this.code = code;
        this.password = password;
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "ResetPswWithoutAreaCodeReq{" +
                "code='" + code + '\'' +
                ", newPassword='" + password + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
