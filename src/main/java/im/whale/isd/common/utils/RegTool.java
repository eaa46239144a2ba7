package im.whale.isd.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input checks of the old sign-up screen: a password as the login screens take it, and a mainland
 * mobile number in its simple form.
 */
public final class RegTool {
    /** At least 8 non-blank characters, with a digit, an upper-case and a lower-case letter. */
    private static final String PASSWORD = "^\\S*(?=\\S{8,})(?=\\S*\\d)(?=\\S*[A-Z])(?=\\S*[a-z])\\S*$";
    /** 11 digits starting with 1. */
    private static final String MOBILE_SIMPLE = "^1\\d{10}$";

    private RegTool() {
    }

    public static boolean checkPwd(String pwd) {
        return !TextUtils.isEmpty(pwd) && Pattern.matches(PASSWORD, pwd);
    }

    public static boolean isMobileSimple(String phone) {
        return !TextUtils.isEmpty(phone) && Pattern.matches(MOBILE_SIMPLE, phone);
    }
}
