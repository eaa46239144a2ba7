/*
 * Counters for offline, online and total devices, each starting at zero.
 */
package im.whale.isd.videoShop.bean;

public class DeviceStatus {
    public int offline = 0;
    public int online = 0;
    public int total = 0;
}
