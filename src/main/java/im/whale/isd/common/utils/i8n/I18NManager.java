/*
 * Maps the default locale's language to an Accept-Language value: "en" gives "en-US", and every
 * other language, including "zh", gives "zh-CN".
 */
package im.whale.isd.common.utils.i8n;

import java.util.Locale;

public class I18NManager {
    /**
     * 查询当前的语种
     */
    public static String getAcceptLanguage() {
        String language = Locale.getDefault().getLanguage();
        switch (language) {
            case "en":
                return "en-US";
            case "zh":
            default:
                return "zh-CN";
        }
    }
}
