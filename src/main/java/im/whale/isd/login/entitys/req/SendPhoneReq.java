/*
 * Request for sending a verification code: phone, type, an optional code, ccc and a
 * check_phone_exist flag.
 */
package im.whale.isd.login.entitys.req;

import android.text.TextUtils;

/**
 * 发送验证码
 */
public class SendPhoneReq {
    public String ccc;

    public String phone;

    public String code;

    /**
     * 发送类型
     */
    public int type;

    /**
     * Defaults to false; neither constructor sets it.
     */
    public boolean check_phone_exist;


    public SendPhoneReq() {
    }

    public SendPhoneReq(String phone, int send_type) {
        this.phone = phone;
        this.type = send_type;
    }

    /**
     * The code_type argument is stored in type.
     */
    public SendPhoneReq(String phone, int code_type, String code) {
        this.phone = phone;
        this.type = code_type;
        this.code = code;
    }

    @Override
    public String toString() {
        // A null or empty code drops the code part; e.g. phone "123", type 1 and code null give
        // SendPhoneReq{phone='123', type=1}.
        if (!TextUtils.isEmpty(code)) {
            return "SendPhoneReq{" +
                    "phone='" + phone + '\'' +
                    ", type=" + type +
                    ", code='" + code + '\'' +
                    '}';
        } else {
            return "SendPhoneReq{" +
                    "phone='" + phone + '\'' +
                    ", type=" + type +
                    '}';
        }
    }
}
