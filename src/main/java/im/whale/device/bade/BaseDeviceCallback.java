/*
 * Generic result callback: onSuccess receives the payload, and onError receives an int code.
 */
package im.whale.device.bade;

public interface BaseDeviceCallback<T> {

    void onSuccess(T data);

    void onError(int code);

}
