/*
 * Request body for playback days of sn, bounded by rightmost_date_0clock (milliseconds in the
 * sample) and query_months.
 */
package im.whale.isd.videoDevice.engine.request;

public class GetHasPlaybackDaysReq {
    /**
     * sn : test
     * rightmost_date_0clock : 1505802686000
     * query_months : 1
     */

    public String sn;
    public long rightmost_date_0clock;
    public int query_months;

}
