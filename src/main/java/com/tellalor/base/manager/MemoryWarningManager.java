/*
 * Holds low-memory listeners through weak references and fans a low-memory signal out to each one
 * still alive. Each reference is tied to a reference queue, so a collected listener drops out
 * without unregistering, and register drains that queue before adding.
 */
package com.tellalor.base.manager;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MemoryWarningManager {

    /**
     * References of collected listeners are enqueued here; only register polls it.
     */
    protected ReferenceQueue<MemoryListener> mCallbackReferenceQueue = new ReferenceQueue<MemoryListener>();
    protected ConcurrentLinkedQueue<WeakReference<MemoryListener>> mWeakCallbackArrayList = new ConcurrentLinkedQueue<WeakReference<MemoryListener>>();

    protected MemoryWarningManager() {
    }

    protected void register(MemoryListener memoryListener) {
        if (memoryListener != null) {
            Reference<? extends MemoryListener> ref = null;
            // remove matches by reference identity, so each enqueued reference removes exactly its
            // own entry.
            while ((ref = mCallbackReferenceQueue.poll()) != null) {
                mWeakCallbackArrayList.remove(ref);
            }

            // Identity check: one instance registered twice is kept once, while distinct but equal
            // instances are both kept.
            for (WeakReference<MemoryListener> item : mWeakCallbackArrayList) {
                if (item.get() == memoryListener) {
                    return;
                }
            }

            WeakReference<MemoryListener> weakReference = new WeakReference<MemoryListener>(memoryListener, mCallbackReferenceQueue);
            mWeakCallbackArrayList.add(weakReference);
        }
    }

    protected void unregister(MemoryListener listener) {
        if (listener != null) {
            for (WeakReference<MemoryListener> item : mWeakCallbackArrayList) {
                if (item.get() == listener) {
                    mWeakCallbackArrayList.remove(item);
                    break;
                }
            }
        }
    }

    protected void onLowMemory() {
        MemoryListener callback = null;
        for (WeakReference<MemoryListener> item : mWeakCallbackArrayList) {
            if (item == null) {
                continue;
            }

            callback = item.get();
            if (callback != null) {
                try {
                    // An Exception or OutOfMemoryError from one listener is printed and the loop
                    // continues with the next.
                    callback.onLowMemory();
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
