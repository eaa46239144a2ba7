/*
 * Paging parameters for a shop list request, starting at offset 0 with up to 100 entries.
 */
package im.whale.isd.mine.engine.request;

public class ShopListRequest {
    public int limit = 100;
    public int offset = 0;
}
