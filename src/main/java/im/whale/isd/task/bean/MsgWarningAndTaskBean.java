/*
 * Holds a key, label and icon triple. Each getter substitutes an empty string for a null field, so
 * comparison and display code always receives a non-null value, even for a field that was never
 * set.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;
import java.util.Objects;

public class MsgWarningAndTaskBean implements Serializable {

    private String key;
    private String label;
    private String icon;

    public String getKey() {
        return Objects.requireNonNullElse(key, "");
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLabel() {
        return Objects.requireNonNullElse(label, "");
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public String getIcon() {
        return Objects.requireNonNullElse(icon, "");
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }


}
