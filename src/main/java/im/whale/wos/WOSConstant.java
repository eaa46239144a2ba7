/*
 * Public int error codes from 101 to 106, giving callers one fixed set to compare reported
 * failures against.
 */
package im.whale.wos;

public class WOSConstant {
    public static final int ERROR_CODE_NOT_INIT = 101;
    public static final int ERROR_CODE_NETWORK_ERROR = 102;
    public static final int ERROR_CODE_OTHER_ERROR = 103;
    public static final int ERROR_CODE_OTHER_ERROR_CAPACITY = 104;
    public static final int ERROR_CODE_NETWORK_ERROR_TIME = 105;
    public static final int ERROR_CODE_NETWORK_TOKEN_ERROR = 106;
}
