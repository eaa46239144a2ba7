/*
 * Holds one plate number together with its selected state for a filter list.
 */
package im.whale.isd.task.bean;

import java.io.Serializable;

public class FiltrateCarSearchBean implements Serializable {

    public String plateNumber;
    public boolean isSelect;

}
