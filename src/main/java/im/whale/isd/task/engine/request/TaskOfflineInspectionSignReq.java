package im.whale.isd.task.engine.request;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sign-in body for an offline inspection proc_id: the sign-in address and a selfie list. Its
 * SignAddress is a different type from the one in TaskOfflineInspectionInitiateCommitReq, even
 * though the fields match.
 */
public class TaskOfflineInspectionSignReq implements Serializable {
    public String proc_id;//	string	抽检详情

    public SignAddress sign_address;//	SignAddress	工单转派用户签到地址

    public ArrayList<String> selfie;

    public static class SignAddress implements Serializable {
        public String address;
        public double longitude, latitude;
    }
}
