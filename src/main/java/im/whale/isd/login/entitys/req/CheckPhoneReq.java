package im.whale.isd.login.entitys.req;

import android.text.TextUtils;

public class CheckPhoneReq{


    public String phone;

    public String code;

    /**
     * 发送类型
     */
    public int code_type;


    /**
     * This form leaves code null, so toString prints only phone and type.
     */
    public CheckPhoneReq(String phone, int send_type) {
        this.phone = phone;
        this.code_type = send_type;
    }

    /**
     * The code_type argument is stored in code_type and code is set as given.
     */
    public CheckPhoneReq(String phone, int code_type, String code) {
        this.phone = phone;
        this.code_type = code_type;
        this.code = code;
    }

    @Override
    public String toString() {
        // TextUtils.isEmpty treats null and "" alike, so a blank code is left out of the text;
        // e.g. code "" gives the two-field form.
        if (!TextUtils.isEmpty(code)) {
            return "SendPhoneReq{" +
                    "phone='" + phone + '\'' +
                    ", type=" + code_type +
                    ", code='" + code + '\'' +
                    '}';
        } else {
            return "SendPhoneReq{" +
                    "phone='" + phone + '\'' +
                    ", type=" + code_type +
                    '}';
        }
    }
}
