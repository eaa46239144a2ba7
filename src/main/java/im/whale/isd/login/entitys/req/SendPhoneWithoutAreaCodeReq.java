/*
 * Verification code request without ccc, storing the kind of send in send_type.
 */
package im.whale.isd.login.entitys.req;

import android.text.TextUtils;

/**
 * 发送验证码
 */
public class SendPhoneWithoutAreaCodeReq {

    public String phone;

    public String code;

    /**
     * 发送类型
     */
    public int send_type;


    /**
     * code stays null here, so toString shows only phone and type.
     */
    public SendPhoneWithoutAreaCodeReq(String phone, int send_type) {
        this.phone = phone;
        this.send_type = send_type;
    }

    public SendPhoneWithoutAreaCodeReq(String phone, int code_type, String code) {
        this.phone = phone;
        this.send_type = code_type;
        this.code = code;
    }

    @Override
    public String toString() {
        // With code "9" the text ends in ", code='9'}"; the type label prints send_type, and there
        // is no ccc to print.
        if (!TextUtils.isEmpty(code)) {
            return "SendPhoneReq{" +
                    "phone='" + phone + '\'' +
                    ", type=" + send_type +
                    ", code='" + code + '\'' +
                    '}';
        } else {
            return "SendPhoneReq{" +
                    "phone='" + phone + '\'' +
                    ", type=" + send_type +
                    '}';
        }
    }
}
