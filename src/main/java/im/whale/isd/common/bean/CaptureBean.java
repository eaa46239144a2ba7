/*
 * Serializable record of a captured item's id, url, type and selection state.
 */
package im.whale.isd.common.bean;

import java.io.Serializable;

public class CaptureBean implements Serializable {
   public int id;


    public String url;
    public String type;
    public boolean isSelected;//是否选中

}
