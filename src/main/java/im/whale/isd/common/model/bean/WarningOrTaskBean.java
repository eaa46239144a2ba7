package im.whale.isd.common.model.bean;

/**
 * A warning, task, application or report type of the message centre: key, icon and label.
 */
public class WarningOrTaskBean {
    private final String key;
    private final String icon;
    private final String label;

    public WarningOrTaskBean(String key, String icon, String label) {
        this.key = key;
        this.icon = icon;
        this.label = label;
    }

    public String getKey() {
        return key;
    }

    public String getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }
}
