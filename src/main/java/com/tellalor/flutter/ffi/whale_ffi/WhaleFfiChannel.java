/*
 * Routes method calls that arrive as StandardMethodCodec-encoded buffers to Java objects
 * registered under a group name, and returns their String reply. invokeMethod decodes the buffer
 * and splits the method name into group and method. invokeMethodInternal then looks the group up
 * in mChannelMap and calls the matching public method by reflection. The native library whale_ffi
 * is loaded when the class is initialized, before the map gets its default entry.
 */
package com.tellalor.flutter.ffi.whale_ffi;

import android.util.Log;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class WhaleFfiChannel {

    static final String TAG = "whale-ffi";

    private static final String DEFAULT_GROUP_NAME = "default";

    private static final String DEFAULT_JSON = "{}";

    static {
        Log.d(TAG, "whale-ffi loadLibrary start");
        System.loadLibrary("whale_ffi");
        Log.d(TAG, "whale-ffi loadLibrary end");
    }

    /**
     * A name with exactly one slash picks group and method, so "cache/read" calls read on the
     * "cache" channel. Any other shape, such as "hello" or "a/b/c", is looked up whole in the
     * default group. There "a/b/c" matches no Java method and yields "{}".
     */
    public static String invokeMethod(ByteBuffer byteBuffer) {
        Log.i(TAG, "invokeMethod" + byteBuffer);
        MethodCall methodCall = StandardMethodCodec.INSTANCE.decodeMethodCall(byteBuffer);
        String methodName = methodCall.method;
        String[] methodNames = methodName.split("/");
        return methodNames.length == 2 ?
                invokeMethodInternal(/*group name:*/methodNames[0], /*method name:*/methodNames[1], methodCall) :
                invokeMethodInternal(DEFAULT_GROUP_NAME, methodName, methodCall);
    }

    /**
     * Looks for a public method taking exactly one MethodCall. An unknown group, a missing method
     * or an exception thrown inside the target all end in "{}".
     */
    private static String invokeMethodInternal(String groupName, String methodName, MethodCall methodCall) {
        Log.i(TAG, "invokeMethod: " + groupName + " " + methodName + " " + methodCall.arguments);
        Object channel = mChannelMap.get(groupName);
        if (channel != null) {
            try {
                Class<?> clazz = channel.getClass();
                Object result = clazz.getMethod(methodName, MethodCall.class).invoke(channel, methodCall);
                return (String)result;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        return DEFAULT_JSON;
    }

    /**
     * Rejects the default group so its built-in channel can't be replaced; registering an existing
     * group name overwrites the earlier channel.
     */
    public static void registerChannel(String groupName, Object channel) {
        if (groupName == null || channel == null || groupName.equals(DEFAULT_GROUP_NAME)) {
            Log.e(TAG, "registerChannel: group or channel is null or group is default");
            return;
        }
        mChannelMap.put(groupName, channel);
    }

    private static class WhaleDefaultChannel {

        public String invokeMethod(MethodCall methodCall) {
            return DEFAULT_JSON;
        }

        public String helloWorld(MethodCall methodCall) {
            return "hello world, " + methodCall.arguments;
        }
    }

    private static final Map<String, Object> mChannelMap = new HashMap<>();

    static {
        mChannelMap.put(DEFAULT_GROUP_NAME, new WhaleDefaultChannel());
    }
}
