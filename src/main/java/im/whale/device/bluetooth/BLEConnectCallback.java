/*
 * Receives the result of connect: success, or an error code such as ERROR_NO_BLUETOOTH.
 */
package im.whale.device.bluetooth;

public interface BLEConnectCallback {
    void onSuccess();

    void onError(int code);
}
