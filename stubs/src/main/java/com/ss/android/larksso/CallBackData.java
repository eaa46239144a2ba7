// Stand-in for the Feishu/Lark sign-in SDK (com.ss.android.larksso), served only from the vendor's
// repository. Sign-in goes through the Feishu or Lark app (see LarkSSO).
package com.ss.android.larksso;

/** The outcome of a sign-in: the authorisation code, or the error code on failure. */
public class CallBackData {
    private final String code;
    private final String codeVerifier;

    public CallBackData(String code, String codeVerifier) {
        this.code = code;
        this.codeVerifier = codeVerifier;
    }

    public String getCode() {
        return code;
    }

    public String getCodeVerifier() {
        return codeVerifier;
    }
}
