/*
 * Generic one-method callback that hands a single result of type T back to its caller.
 */
package im.whale.isd.deviceCenter.manager.callback;

public interface RoomCallback<T> {

    void onResult(T object);
}
