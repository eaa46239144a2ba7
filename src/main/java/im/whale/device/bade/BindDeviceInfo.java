/*
 * Holds the parameters that bindDevice sends when binding a board.
 */
package im.whale.device.bade;

public class BindDeviceInfo {

    /**
     * userID 随机字符串+后台返回的所有id
     */
    public String userId;

}
