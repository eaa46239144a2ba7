/*
 * Sets the int status of one cloud data entry, chosen by its int id.
 */
package im.whale.isd.deviceCenter.entitys.req;

public class UpdateBadeCloudDataStatusRequest {
    public int id;
    public int status;
}
