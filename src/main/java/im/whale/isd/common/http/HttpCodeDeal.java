/*
 * Maps three numeric error codes to a user-facing network message in English, Japanese or Chinese.
 * Each case picks one of three message groups: general network error, timeout or no network. Any
 * other code yields an empty string.
 */
package im.whale.isd.common.http;

import im.whale.isd.common.i18n.MultiLanguages;

public class HttpCodeDeal {
    //无网络
    public static final String HTTP_NOT_NET_WORK_MSG = "当前网络不可用，请稍后重试";
    /**
     * The no-network messages are public, unlike the timeout and error groups, so code outside
     * this class can read them.
     */
    public static final String HTTP_NOT_NET_WORK_MSG_EN = "Network unavailable, please try again later";
    public static final String HTTP_NOT_NET_WORK_MSG_JP = "ネットワークに接続できません、時間をおいてもう一度操作してください";

    //请求超时
    private static final String HTTP_TIME_OUT_MSG = "当前网络不稳定，请稍后重试";
    private static final String HTTP_TIME_OUT_MSG_EN = "Network unstable, please try again later";
    private static final String HTTP_TIME_OUT_MSG_JP = "ネットワークが不安定です、時間をおいてもう一度操作してください。";

    //网络异常
    private static final String HTTP_EXCEPTION_MSG = "当前网络异常，请重试";
    private static final String HTTP_EXCEPTION_MSG_EN = "Network error, please try again";
    private static final String HTTP_EXCEPTION_MSG_JP = "ネットワークエラーが発生しました、もう一度操作すてください";

    /**
     * The language only selects among the three versions of a message; null, or any language other
     * than English and Japanese, falls back to the Chinese text. For example, getMsg(1001,
     * ENGLISH) returns the English timeout text, while getMsg(1003, ENGLISH) returns "" because no
     * case matches.
     */
    public static String getMsg(int numCode, MultiLanguages.SupportLanguage l) {
        String msg = "";
        switch (numCode) {
            case 1000:
                if (l != null && l == MultiLanguages.SupportLanguage.ENGLISH) {
                    msg = HTTP_EXCEPTION_MSG_EN;
                } else if (l != null && l == MultiLanguages.SupportLanguage.JAPANESE) {
                    msg = HTTP_EXCEPTION_MSG_JP;
                } else {
                    msg = HTTP_EXCEPTION_MSG;
                }
                break;
            case 1001:
                if (l != null && l == MultiLanguages.SupportLanguage.ENGLISH) {
                    msg = HTTP_TIME_OUT_MSG_EN;
                } else if (l != null && l == MultiLanguages.SupportLanguage.JAPANESE) {
                    msg = HTTP_TIME_OUT_MSG_JP;
                } else {
                    msg = HTTP_TIME_OUT_MSG;
                }
                break;
            case 1002:
                if (l != null && l == MultiLanguages.SupportLanguage.ENGLISH) {
                    msg = HTTP_NOT_NET_WORK_MSG_EN;
                } else if (l != null && l == MultiLanguages.SupportLanguage.JAPANESE) {
                    msg = HTTP_NOT_NET_WORK_MSG_JP;
                } else {
                    msg = HTTP_NOT_NET_WORK_MSG;
                }
                break;
        }
        return msg;
    }
}
