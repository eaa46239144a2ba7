package im.whale.p2p;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The open P2P connections, least recently used first; past maxSize the eldest is dropped and
 * the listener is told, so that its handle can be closed. remove() tells the listener too.
 */
public class P2PConnectLruCache<K, V> extends LinkedHashMap<K, V> {

    public interface RemoveListener {
        void onRemove(Object value);
    }

    private final int maxSize;
    private RemoveListener listener;

    public P2PConnectLruCache(int maxSize) {
        super(16, 0.75f, true);
        this.maxSize = maxSize;
    }

    public void setListener(RemoveListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        if (size() > maxSize) {
            if (listener != null) {
                listener.onRemove(eldest.getValue());
            }
            return true;
        }
        return false;
    }

    @Override
    public V remove(Object key) {
        V value = super.remove(key);
        if (value != null && listener != null) {
            listener.onRemove(value);
        }
        return value;
    }

    /**
     * Drops every connection, telling the listener of each.
     */
    public synchronized void evictAll() {
        for (Object key : new java.util.ArrayList<>(keySet())) {
            remove(key);
        }
    }
}
