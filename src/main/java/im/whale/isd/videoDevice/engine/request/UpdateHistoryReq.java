package im.whale.isd.videoDevice.engine.request;

public class UpdateHistoryReq {
    /**
     * app_id : 20
     * sn : test
     * shop_id : test
     */

    public String sn;
    /**
     * shop_id is a string and app_id an int, 20 in the sample.
     */
    public String shop_id;
    public int app_id;

}
