/*
 * Paging request for captures of sn; limit starts at -1 and offset at 0 unless set.
 */
package im.whale.isd.videoDevice.engine.request;

public class ListVideoCaptureReq {

    /**
     * sn : test
     * limit : 12
     * offset : 0
     */

    public String sn;
    public int limit = -1;
    public int offset;

}
