/*
 * Callback contract for objects that want to hear about low-memory conditions.
 */
package com.tellalor.base.manager;

public interface MemoryListener {
    void onLowMemory();

}
