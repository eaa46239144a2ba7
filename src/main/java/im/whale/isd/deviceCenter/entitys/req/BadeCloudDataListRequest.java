/*
 * Paging parameters for fetching a page of the cloud data list.
 */
package im.whale.isd.deviceCenter.entitys.req;

public class BadeCloudDataListRequest {
    public int offset;
    public int limit;
}
