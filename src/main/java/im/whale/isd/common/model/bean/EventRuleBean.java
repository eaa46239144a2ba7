package im.whale.isd.common.model.bean;

/**
 * An AI event rule of the message centre: its key, icon, name and whether the user set it up.
 */
public class EventRuleBean {
    private final String rule;
    private final String appIcon;
    private final String eventName;
    private final String ifUserSetUp;

    public EventRuleBean(String rule, String appIcon, String eventName, String ifUserSetUp) {
        this.rule = rule;
        this.appIcon = appIcon;
        this.eventName = eventName;
        this.ifUserSetUp = ifUserSetUp;
    }

    public String getRule() {
        return rule;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getEventName() {
        return eventName;
    }

    public String getIfUserSetUp() {
        return ifUserSetUp;
    }
}
