/*
 * Pairs a display name with the int field imgs, both set once through the constructor.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;

public class PopuCarTypeBean implements Serializable {
    public String name;
    public int imgs;

    public PopuCarTypeBean(String name, int imgs) {
        this.name = name;
        this.imgs = imgs;
    }
}
