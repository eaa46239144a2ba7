/*
 * Lists the eight move, focus and zoom requests a caller can issue.
 */
package im.whale.isd.videoDevice.deviceControl;

public enum DeviceControlDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT,
    FOCUS_NEAR,
    FOCUS_FAR,
    ZOOM_IN,
    ZOOM_OUT
}
