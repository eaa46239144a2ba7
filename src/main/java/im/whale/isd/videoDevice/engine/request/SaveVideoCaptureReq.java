/*
 * Request body saving a capture of sn at timestamp (seconds in the sample) with a url; action
 * starts at 1.
 */
package im.whale.isd.videoDevice.engine.request;

public class SaveVideoCaptureReq {


    /**
     * action : 1
     * sn : test
     * timestamp : 1505802584
     */

    public int action = 1;
    public String sn;
    public long timestamp;
    public String url;

}
