/*
 * Holds one message-center rule group mapped from server fields through Gson's @SerializedName
 * keys, with the rule list kept as raw text. Each getter turns a null field into an empty string,
 * so callers can use the values without null checks even when the server omits a field.
 */
package im.whale.isd.task.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class MsgCenterRuleBean implements Serializable {
    /**
     * rule : [{"setting":false,"item":"摄像头在线","rule_id":16},{"setting":false,"item":"设备升级","rule_id":30}]
     * event_name : 程序事件
     * if_user_set_up : true
     */

    private String rule;
    /**
     * The JSON keys are snake_case and the fields are camelCase, so these annotations are what
     * connect them: a field can be renamed without affecting parsing, but changing an annotation
     * value cuts the link.
     */
    @SerializedName("app_icon")
    private String appIcon;
    @SerializedName("event_name")
    private String eventName;
    /**
     * Stored as a String even though the sample shows a boolean, so callers compare its text.
     */
    @SerializedName("if_user_set_up")
    private String ifUserSetUp;

    public String getRule() {
        return Objects.requireNonNullElse(rule, "");
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getAppIcon() {
        return Objects.requireNonNullElse(appIcon, "");
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getEventName() {
        return Objects.requireNonNullElse(eventName, "");
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getIfUserSetUp() {
        return Objects.requireNonNullElse(ifUserSetUp, "");
    }

    public void setIfUserSetUp(String ifUserSetUp) {
        this.ifUserSetUp = ifUserSetUp;
    }

}
