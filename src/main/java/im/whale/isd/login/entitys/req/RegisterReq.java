/*
 * Registration request carrying phone, code, password, real name, mail and ccc.
 */
package im.whale.isd.login.entitys.req;

public class RegisterReq {
    public String ccc;

    /**
     * 验证码
     */
    public String code;

    /**
     * 密码
     */
    public String password;

    /**
     * 手机号
     */
    public  String phone;

    // 人员名称
    public String real_name;

    public String mail;

    public RegisterReq() {
    }

    /**
     * ccc and mail stay null here; set them after construction when they are needed.
     */
    public RegisterReq(String code, String password, String phone, String real_name) {
        this.code = code;
        this.password = password;
        this.phone = phone;
        this.real_name = real_name;
    }

    @Override
    public String toString() {
        // The text includes code, password and phone only; ccc, real_name and mail are left out.
        return "RegisterReq{" +
                "code='" + code + '\'' +
                ", password='" + password + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
