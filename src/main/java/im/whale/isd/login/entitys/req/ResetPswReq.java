/*
 * Password reset request where the new password travels in newPassword, alongside phone, code and
 * ccc.
 */
package im.whale.isd.login.entitys.req;

public class ResetPswReq {
    public String ccc;

    public String code;

    public String newPassword;

    public String phone;

    public ResetPswReq() {
    }

    /**
     * The password argument is stored in newPassword; ccc stays null until it is set.
     */
    public ResetPswReq(String code, String password, String phone) {
        this.code = code;
        this.newPassword = password;
        this.phone = phone;
    }

    @Override
    public String toString() {
        return "ResetPswReq{" +
                "code='" + code + '\'' +
                ", newPassword='" + newPassword + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
