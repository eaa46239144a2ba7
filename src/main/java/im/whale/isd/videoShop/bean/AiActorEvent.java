/*
 * Serializable record of one AI event from a device, carrying its sn, time, rule, name, icon, shop
 * id, id and an ImageInfo with the image format and path.
 */
package im.whale.isd.videoShop.bean;

import java.io.Serializable;

public class AiActorEvent implements Serializable {
    public String sn;
    public long time;
    public String event_name;
    public String rule;
    public String app_icon;
    public ImageInfo image_address;
    public long id;
    public String shop_id;

    @Override
    public String toString() {
        // Prints every field except app_icon; image_address appears through ImageInfo's inherited
        // Object toString, since ImageInfo does not override it.
        return "AiActorEvent{" +
                "sn='" + sn + '\'' +
                ", time=" + time +
                ", event_name='" + event_name + '\'' +
                ", rule='" + rule + '\'' +
                ", image_address=" + image_address +
                ", id=" + id +
                ", shop_id='" + shop_id + '\'' +
                '}';
    }

    public class ImageInfo implements Serializable {
        public String format;
        public String path;
    }
}
