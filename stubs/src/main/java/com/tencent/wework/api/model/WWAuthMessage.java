// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), which no public registry serves.
// Sign-in goes through the WeCom app (see WWAPIFactory).
package com.tencent.wework.api.model;

public class WWAuthMessage {
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    /** A sign-in request: the app's scheme, the corp and agent ids, and a state echoed back. */
    public static class Req extends BaseMessage {
        public String sch;
        public String appId;
        public String agentId;
        public String state;
    }

    /** The answer: errCode, and on success the authorisation code. */
    public static class Resp extends BaseMessage {
        public int errCode;
        public String code;
        public String state;
    }
}
