/*
 * Request body whose only field is sn.
 */
package im.whale.isd.videoDevice.engine.request;

public class DeviceControlEnterReq {
    /**
     * sn : test
     */

    public String sn;

}
