/*
 * Numeric identifiers for the supported recording-board device kinds.
 */
package im.whale.device;

public class DeviceType {
    public static final int DEVICE_TYPE_IFLYTEK=1;
}
