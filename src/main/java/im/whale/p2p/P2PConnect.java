/*
 * Shares native P2P connections per device pid between P2PSource instances through one eagerly
 * created instance. Connection results are cached in an LRU map keyed by pid, whose listener
 * closes the native handle of any entry it is handed. A second map ties each client ID to a weak
 * reference of its source, and a per-pid ReentrantLock serialises reconnect attempts for the same
 * device. closeP2P detaches a source and closes the handle only when the link is down or more than
 * four connections are cached, otherwise leaving it open for the next caller.
 */
package im.whale.p2p;

import android.util.Log;

import im.whale.stream.common.ConnectResult;
import im.whale.stream.common.STREAM_STATE;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class P2PConnect {
    private static final String TAG = "P2PConnect";

    private static final P2PConnect _instance = new P2PConnect();

    public static P2PConnect getInstance() {
        return _instance;
    }

    /**
     * Client ID to source; weak references let a source be collected while still listed, after
     * which getP2PSource returns null.
     */
    private ConcurrentHashMap<Integer, WeakReference<P2PSource>> handlerMap = new ConcurrentHashMap(22);
    /**
     * Connection results keyed by pid, built with 22 as its size argument.
     */
    private P2PConnectLruCache<String, ConnectResult> connectMap = new P2PConnectLruCache(22);
    /**
     * One lock per pid, created lazily by p2pConnect.
     */
    private ConcurrentHashMap<String, ReentrantLock> lockMap = new ConcurrentHashMap(22);
    private String keepPid = "";

    private P2PConnect() {
        // Cached handles are longs while the native close takes an int, hence the cast.
        connectMap.setListener((entry) -> {
            Log.e(TAG, "removeConnect ->" + entry);
            P2PSource.close((int) ((ConnectResult) entry).gClientHandle);
        });
    }

    /**
     * Returns the cached or new result, ConnectResult(-1, 505) if a close raced in, or
     * ConnectResult(-1, 502) if the pid lock was not obtained within 15 seconds or the connect
     * threw.
     */
    public ConnectResult p2pConnect(String pid, char p2pMode, String user, String pwd, int clientID, P2PSource source, boolean isReconnect) {
        // Cleared first so that a flag left by an earlier closeP2P does not count; a closeP2P on
        // another thread before the check below still sets it and yields 505.
        source.isClosing = false;
        if (!isReconnect) {
            Log.e(TAG, "pid:" + pid);
            return getConnectResult(pid, p2pMode, user, pwd, clientID, source);
        }

        // putIfAbsent makes concurrent callers for the same pid share one lock instance.
        lockMap.putIfAbsent(pid, new ReentrantLock());
        if (source.isClosing) {
            return new ConnectResult(-1, 505);
        }
        ConnectResult result = connectMap.get(pid);
        Log.e(TAG, "======" + pid + "," + result + "," + source.clientID + "，" + lockMap.get(pid));
        if (result != null && P2PSource.checkP2PConnected((int) result.gClientHandle) >= 1) {
            source.streamID = result.gClientHandle;
            source.mCurrentState = STREAM_STATE.MEDIA_IDLE;
            handlerMap.put(clientID, new WeakReference<>(source));
            return result;
        }
        try {
            Lock lock = lockMap.get(pid);
            // A waiter that gets the lock after another thread connected finds that connection in
            // getConnectResult's cache check instead of dialling again.
            if (lock.tryLock(15, TimeUnit.SECONDS)) {
                try {
                    // The return happens inside the try, so the finally block still releases the
                    // lock.
                    return getConnectResult(pid, p2pMode, user, pwd, clientID, source);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        Log.e(TAG, "======unlock=" + pid);
                        lock.unlock();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ConnectResult(-1, 502);
    }

    /**
     * Reuses a cached result only if its handle is positive and the native check reports at least
     * 1; otherwise dials with mode 1 and caches the result even when the handle is negative, which
     * the handle > 0 test then rejects on the next call.
     */
    private ConnectResult getConnectResult(String pid, char p2pMode, String user, String pwd, int clientID, P2PSource source) {
        ConnectResult result = connectMap.get(pid);
        if (result != null && result.gClientHandle > 0 && P2PSource.checkP2PConnected((int) result.gClientHandle) >= 1) {
            source.streamID = result.gClientHandle;
            source.mCurrentState = STREAM_STATE.MEDIA_IDLE;
            handlerMap.put(clientID, new WeakReference<>(source));
            return result;
        }
        result = P2PSource.connect(pid, p2pMode, user, pwd, 1);
        source.streamID = result.gClientHandle;
        source.mCurrentState = STREAM_STATE.MEDIA_IDLE;
        Log.d(TAG, "P2PSource connect2Device " + pid + ":: name:" + user + ":: password: ***" + " result:" + result.toString());
        handlerMap.put(clientID, new WeakReference<>(source));
        connectMap.put(pid, result);
        return result;
    }


    /**
     * Synchronized so concurrent closes do not interleave. Example: with three connected entries
     * cached, the handle stays open and cached; with five, or when the link reports below 1, it is
     * closed and its pid dropped.
     */
    public synchronized void closeP2P(int handle, P2PSource source) {
        Log.e("=======", "closeP2P====" + handle + " ，" + P2PSource.checkP2PConnected(handle));
        source.isClosing = true;
        source.mCurrentState = STREAM_STATE.MEDIA_CLOSE;
        source.streamID = -1;
        removeHandle(source.clientID);
        if (source.deviceInfo != null) {
            if (P2PSource.checkP2PConnected(handle) < 1) {
                P2PSource.close(handle);
                connectMap.remove(source.deviceInfo.pid);
                return;
            }
            if (connectMap.size() > 4) {
                P2PSource.close(handle);
                connectMap.remove(source.deviceInfo.pid);
            }
        }
    }

    public P2PSource getP2PSource(int handlerId) {
        WeakReference<P2PSource> reference = handlerMap.get(handlerId);
        if (reference != null) return reference.get();
        return null;
    }

    public void putP2PSource(int handlerId, P2PSource p2pSource) {
        if (p2pSource == null) return;
        handlerMap.put(handlerId, new WeakReference<>(p2pSource));
    }

    public void removeHandle(int handlerId) {
        handlerMap.remove(handlerId);
    }

    public void removeConnect(String pid) {
        connectMap.remove(pid);
    }

    /**
     * Returns early when no connection is cached, leaving the handler and lock maps untouched.
     */
    public void releaseAll() {
        notifyAllLock();
        if (connectMap.size() == 0) return;
        connectMap.evictAll();
        handlerMap.clear();
        lockMap.clear();
    }

    /**
     * ReentrantLock.unlock throws IllegalMonitorStateException when the calling thread does not
     * hold the lock, and the single catch outside the loop ends the loop at that lock.
     */
    private void notifyAllLock() {
        try {
            Collection<ReentrantLock> collection = lockMap.values();
            for (ReentrantLock lock : collection) {
                lock.unlock();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setKeepConnect(String pid) {
        this.keepPid = pid;
    }

}
