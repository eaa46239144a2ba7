/*
 * Reports success or error for a handle, with untyped variable arguments.
 */
package im.whale.stream.common;

public interface StreamCallback {

    void onSuccess(int handle, Object... args);

    void onError(int handle, Object... args);

}
