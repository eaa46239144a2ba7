// Stand-in for the native libwhale_ffi.so (it can't be had; WhaleFfiChannel loads it with
// System.loadLibrary("whale_ffi"), which is a no-op under Robolectric). The Dart UI calls the
// library through FFI with a "group/method" name and arguments; the library encodes that with the
// standard method codec and passes it to WhaleFfiChannel.invokeMethod(ByteBuffer) over JNI, and
// hands the JSON string it returns back to the UI. call() does the same from Java.
package com.tellalor.flutter.ffi.whale_ffi;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.nio.ByteBuffer;

public final class WhaleFfiLibrary {
    private WhaleFfiLibrary() {
    }

    public static String call(String method, Object arguments) {
        ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments));
        try {
            return (String) Class.forName("com.tellalor.flutter.ffi.whale_ffi.WhaleFfiChannel")
                    .getMethod("invokeMethod", ByteBuffer.class)
                    .invoke(null, message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
