/*
 * Holds at most one object per Class in a shared concurrent map; XEngine.shareInstance fills it,
 * and the two lookups return the stored object cast to the requested type, or null.
 */
package com.tellalor.framework.engine;

import java.util.concurrent.ConcurrentHashMap;

/**
 * <pre>
 * 1 强制了唯一
 * 2 只是物理隔离
 * </pre>
 */
public final class SingleHolder {
    public static final ConcurrentHashMap<Class<?>, Object> O_MAPS = new ConcurrentHashMap<>(32);

    public static synchronized <T extends XEngine> T getEngine(Class<T> clzz) {
        Object temp = O_MAPS.get(clzz);
        if (temp != null) {
            return (T) temp;
        }
        return null;
    }

    public static synchronized <T> T get(Class<T> clzz) {
        Object temp = O_MAPS.get(clzz);
        if (temp != null) {
            return (T) temp;
        }
        return null;
    }
}
