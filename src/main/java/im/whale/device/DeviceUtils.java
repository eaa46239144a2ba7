/*
 * String and number helpers for device data.
 */
package im.whale.device;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DeviceUtils {

    /**
     * Splits the string on ':' and joins the pieces in reverse order, so "AA:BB:CC" becomes
     * "CCBBAA". Null or empty input returns "".
     */
    public static String stringToBigEndian(String v) {

        if (TextUtils.isEmpty(v)) {
            return "";
        }
        String[] temp = v.split(":");

        StringBuffer sb = new StringBuffer();
        for (int i = temp.length - 1; i >= 0; i--) {
            sb.append(temp[i]);
        }
        return sb.toString();
    }

    /**
     * Divides by 1024 three times and rounds half-up to two decimals, so 1610612736 gives 1.5. The
     * BigDecimal is built from the exact binary value of the double.
     */
    public static double storageBToGB(long storageByte) {

        BigDecimal decimal = new BigDecimal(storageByte / 1024.0 / 1024.0 / 1024.0);
        return decimal.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

}
