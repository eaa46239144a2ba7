/*
 * Tracks weakly held listeners for storage card events and dispatches removed, mounted and full
 * notifications to each listener still alive. register first purges references of collected
 * listeners via the reference queue, then skips an instance already present, and only then adds
 * it. init must run with a Context before the receiver can get any media broadcasts; the three
 * dispatch methods are plain calls made by whoever handles those events.
 */
package com.tellalor.base.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tellalor.base.receiver.SdCardEventReceiver;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SdCardMonitor {
    public interface OnSdCardStateChangedListener {
        void onSdCardRemoved();

        void onSdCardMounted();

        void onSdCardFulled();
    }

    /**
     * Each listener's WeakReference is enqueued here after collection and drained only in
     * register.
     */
    protected ReferenceQueue<OnSdCardStateChangedListener> mListenerReferenceQueue = new ReferenceQueue<OnSdCardStateChangedListener>();
    protected ConcurrentLinkedQueue<WeakReference<OnSdCardStateChangedListener>> mWeakListenerArrayList = new ConcurrentLinkedQueue<WeakReference<OnSdCardStateChangedListener>>();
    private SdCardEventReceiver mSdCardEventReceiver = new SdCardEventReceiver();

    protected SdCardMonitor() {
    }

    protected void register(OnSdCardStateChangedListener connectListener) {
        if (connectListener != null) {
            Reference<? extends OnSdCardStateChangedListener> ref = null;
            // Purge entries whose listeners were collected, matching the exact enqueued reference
            // object.
            while ((ref = mListenerReferenceQueue.poll()) != null) {
                mWeakListenerArrayList.remove(ref);
            }

            // Compares by identity, so registering the same instance again does nothing.
            for (WeakReference<OnSdCardStateChangedListener> item : mWeakListenerArrayList) {
                if (item.get() == connectListener) {
                    return;
                }
            }

            WeakReference<OnSdCardStateChangedListener> weakReference = new WeakReference<OnSdCardStateChangedListener>(connectListener, mListenerReferenceQueue);
            mWeakListenerArrayList.add(weakReference);
        }
    }


    protected void unregister(OnSdCardStateChangedListener listener) {
        if (listener != null) {
            // Removing from a ConcurrentLinkedQueue while iterating it does not throw; break stops
            // at the first match because register never adds a live instance twice.
            for (WeakReference<OnSdCardStateChangedListener> item : mWeakListenerArrayList) {
                if (item.get() == listener) {
                    mWeakListenerArrayList.remove(item);
                    break;
                }
            }
        }
    }

    protected void init(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // Once a data scheme is set, the filter matches only intents carrying a file: URI, which
        // is how media broadcasts report the mount path.
        filter.addDataScheme("file");
        // Registered on the application context so the receiver is not tied to the lifetime of the
        // component that passed the context in.
        context.getApplicationContext().registerReceiver(mSdCardEventReceiver, filter);
    }

    protected void onSdCardRemoved() {
        OnSdCardStateChangedListener callback = null;
        for (WeakReference<OnSdCardStateChangedListener> item : mWeakListenerArrayList) {
            callback = item.get();
            // An entry whose listener was collected but not yet purged returns null and is
            // skipped; an exception from a listener is not caught and stops delivery to the rest.
            if (callback != null) {
                callback.onSdCardRemoved();
            }
        }
    }

    protected void onSdCardMounted() {
        OnSdCardStateChangedListener callback = null;
        for (WeakReference<OnSdCardStateChangedListener> item : mWeakListenerArrayList) {
            callback = item.get();
            if (callback != null) {
                callback.onSdCardMounted();
            }
        }

    }

    protected void onSdCardFulled() {
        OnSdCardStateChangedListener callback = null;
        for (WeakReference<OnSdCardStateChangedListener> item : mWeakListenerArrayList) {
            callback = item.get();
            if (callback != null) {
                callback.onSdCardFulled();
            }
        }
    }
}
