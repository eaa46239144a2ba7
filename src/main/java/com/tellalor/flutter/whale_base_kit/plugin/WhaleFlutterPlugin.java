/*
 * Base for plugins that talk to Dart over an optional MethodChannel and an optional EventChannel,
 * each created only when the subclass passes a non-empty name. Subclasses override onMethodCall to
 * answer Dart, and call invokeMethodOfFlutter or the event senders to push data the other way.
 * Sending events needs an EventSink, which exists only after Dart starts listening. mEventSinkLock
 * guards the sink and mEventSinkState, and queued sends wait on the plugin's own thread until the
 * state leaves None. Detaching ends the stream, marks the state Destroyed and ends that thread.
 */
package com.tellalor.flutter.whale_base_kit.plugin;

import android.content.Context;

import com.tellalor.flutter.whale_base_kit.utils.AsyncThread;
import com.tellalor.flutter.whale_base_kit.utils.InMainThread;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * 1，用于原生和Flutter之间的数据传递
 * 2，子类继承，约定格式后直接可用
 */
public class WhaleFlutterPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler{
    // MethodChannel
    private MethodChannel mMethodChannel;
    private final String mMethodName;

    // EventChannel
    private EventChannel mEventChannel;
    private EventChannel.EventSink mEventSink;
    private final String mEventName;
    /**
     * Each plugin instance has its own waiting thread. Its queued events run one at a time, in
     * post order.
     */
    private final AsyncThread mEventSinkThread = new AsyncThread("EventSinkThread",true);

    // 上下文
    private Context mContext;

    // 同步锁
    private final Object mEventSinkLock = new Object();
    /**
     * Goes from None to Created in onListen and to Destroyed in onDetachedFromEngine; queued sends
     * block only while it is None.
     */
    private EventSinkState mEventSinkState = EventSinkState.None;
    private enum EventSinkState {
        None(0),
        Created(1),
        Destroyed(2),
        ;
        public int value = 0;
        EventSinkState(int value) {
            this.value = value;
        }
    }

    public WhaleFlutterPlugin(String methodName, String eventName){
        mMethodName = methodName;
        mEventName = eventName;
    }

    public Context getContext(){
        return mContext;
    }

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The application context, kept for subclasses through getContext.
        mContext = flutterPluginBinding.getApplicationContext();

        // MethodChannel
        if (mMethodName != null && !mMethodName.isEmpty()) {
            mMethodChannel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), mMethodName);
            mMethodChannel.setMethodCallHandler(this);
        }

        // EventChannel
        if (mEventName != null && !mEventName.isEmpty()) {
            mEventChannel = new EventChannel(flutterPluginBinding.getBinaryMessenger(), mEventName);
            mEventChannel.setStreamHandler(new EventChannel.StreamHandler() {
                @Override
                public void onListen(Object arguments, EventChannel.EventSink events) {
                    // notifyAll wakes tasks in waitEventSink that wait on this lock, so queued
                    // events go out without waiting for their next timed wake-up.
                    synchronized (mEventSinkLock) {
                        mEventSink = events;
                        mEventSinkState = EventSinkState.Created;
                        mEventSinkLock.notifyAll();
                    }
                }
                // Cancel leaves the sink and the state as they are, so later sends still go to
                // this sink.
                @Override
                public void onCancel(Object arguments) {
                }
            });
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // MethodChannel
        if (mMethodChannel != null) {
            mMethodChannel.setMethodCallHandler(null);
            mMethodChannel = null;
        }

        // EventChannel
        if (mEventChannel != null) {
            mEventChannel.setStreamHandler(null);
            mEventChannel = null;
        }
        synchronized (mEventSinkLock) {
            if (mEventSink != null) {
                mEventSink.endOfStream();
                mEventSink = null;
            }
            // No notify here: waiting tasks see Destroyed at their next 10 ms timed wake-up and
            // drop their events.
            mEventSinkState = EventSinkState.Destroyed;
        }
        // This plugin's waiting thread ends with it.
        mEventSinkThread.waitUntilReady();
        mEventSinkThread.quit();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Every subclass must override this, because the base class throws on any call that
        // reaches it.
        throw new RuntimeException("子类需要重写，onMethodCall()");
    }

    // 异步调用(MethodChannel)
    protected void invokeMethodOfFlutter(String name, Object args){
        // The channel is read when the task runs, so a call made after detaching is dropped
        // without error.
        InMainThread.run(()->{
            if (mMethodChannel != null) {
                mMethodChannel.invokeMethod(name, args);
            }
        });
    }
    protected void invokeMethodOfFlutter(String name, Object args, MethodChannel.Result result){
        InMainThread.run(()->{
            if (mMethodChannel != null) {
                mMethodChannel.invokeMethod(name, args, result);
            }
        });
    }

    // 异步调用(EventChannel)
    protected void sendEventToFlutter(String eventName, Map eventInfo){
        // Builds {"name": eventName, "info": eventInfo}, leaving out "info" when eventInfo is
        // null; the sync and retry variants build the same shape.
        Map event = new HashMap();
        event.put("name", eventName);
        if(eventInfo != null && eventInfo instanceof Map){
            event.put("info", eventInfo);
        }
        sendEventToFlutter(event);
    }
    /**
     * Waits on this plugin's thread until the sink state leaves None, then sends on the main thread.
     * If the state is Destroyed, the event is dropped.
     */
    protected void sendEventToFlutter(Map event){
        // The sink is checked again on the main thread because detaching may clear it between the
        // wait and this run.
        waitEventSink(()->{
            if (mEventSink != null && event != null) {
                mEventSink.success(event);
            }
        });
    }

    // 同步调用(EventChannel)
    protected void syncEventToFlutter(String eventName, Map eventInfo){
        Map event = new HashMap();
        event.put("name", eventName);
        if(eventInfo != null && eventInfo instanceof Map){
            event.put("info", eventInfo);
        }
        syncEventToFlutter(event);
    }
    protected void syncEventToFlutter(Map event){
        // Sends at once on the caller's thread; with no sink yet the event is dropped.
        if (mEventSink != null && event != null) {
            mEventSink.success(event);
        }
    }

    // 补发事件(EventChannel)
    protected void retryEventToFlutter(String eventName, Map eventInfo){
        Map event = new HashMap();
        event.put("name", eventName);
        if(eventInfo != null && eventInfo instanceof Map){
            event.put("info", eventInfo);
        }
        retryEventToFlutter(event);
    }
    protected void retryEventToFlutter(Map event){
        // Without a sink the event is not dropped but scheduled again through InMainThread.delay
        // with 50, repeating until a sink exists.
        if (mEventSink != null && event != null) {
            mEventSink.success(event);
        } else {
            InMainThread.delay(new Runnable() {
                @Override
                public void run() {
                    retryEventToFlutter(event);
                }
            }, 50);
        }
    }

    // 等待EventSink(EventChannel)
    private void waitEventSink(Runnable runnable) {
        // The wait runs on mEventSinkThread, not the caller's thread. Object.wait releases
        // mEventSinkLock while waiting, which lets onListen take the lock and set the state.
        mEventSinkThread.getHandler().post(()->{
            synchronized (mEventSinkLock){
                try {
                    // The 10 ms timed wait checks the state again even when no notify arrives.
                    while (mEventSinkState == EventSinkState.None) {
                        mEventSinkLock.wait(10);
                    }
                    if (mEventSinkState == EventSinkState.Created) {
                        InMainThread.run(runnable);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
