/*
 * Serializable holder for one AI rule entry: its rule id, name, icon and whether the user has set
 * it up, with a toString that prints all four fields.
 */
package im.whale.isd.videoShop.bean;

import java.io.Serializable;

public class AiAbility implements Serializable{
    public String rule;//规则id
    public String event_name;//名称
    public String app_icon;//配置端icon
    public boolean if_user_set_up;//是否已经配置

    @Override
    public String toString() {
        return "AiAbility{" +
                "rule='" + rule + '\'' +
                ", event_name='" + event_name + '\'' +
                ", app_icon='" + app_icon + '\'' +
                ", if_user_set_up=" + if_user_set_up +
                '}';
    }
}
