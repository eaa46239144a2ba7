/*
 * String keys shared between classes; BrowserActivity reads its url extra through URL, which must
 * stay "url" to match the key written in BrowserActivity.getIntent.
 */
package im.whale.isd.login.entitys;

public final class Keys {
    public static final String WELCOME_VIDEO = "welcome";
    public static final String KEY_TOPIC = "topic";
    public static final String KEY_MESSAGE = "message";
    public static final String DATA = "data";
    public static final String KEY = "key";
    public static final String ACTION_SEND = "im.whale.action.MQTT_SEND";
    public static final String URL = "url";
}
