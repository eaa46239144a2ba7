/*
 * Keeps the granted permission keys in memory and answers membership queries against them.
 * loadPermissions replaces the whole set, saves the key list as JSON under BIZ_PERM_CACHE_KEY
 * unless the list came from that cache, and then notifies the registered listeners. The replace
 * step and every query run under permLock, so a query sees either the old set or the new one.
 * Queries match on BizPermEnum.key or on a raw key string.
 */
package im.whale.isd.permissions

import android.util.Log
import com.google.gson.Gson
import com.tellalor.base.utils.SpUtils

class BizPermissionImpl : IBizPermission {

    companion object {
        private const val TAG = "BizPerm"
    }

    /**
     * Guards permissionKeySet; loadPermissions also calls the listeners while holding it.
     */
    private val permLock = Object()
    /**
     * Adding the same listener object again has no effect because this is a set.
     */
    private val permLoadedListeners: MutableSet<IBizPermission.OnPermLoadedListener> = mutableSetOf()
    /**
     * Duplicate keys in a loaded list collapse into one entry, and lookups match the exact string.
     */
    private val permissionKeySet: MutableSet<String> = mutableSetOf()

    override fun loadPermissions(permissionKeys: List<String>, isFromCache: Boolean) {
        synchronized(permLock) {
            Log.d(TAG, "load permissions: ${permissionKeys.joinToString(",")}")
            // Clearing before addAll replaces the set rather than merging into it: loading
            // ["a","b"] and then ["b"] leaves only "b", and an empty list leaves no permissions.
            permissionKeySet.clear()
            permissionKeySet.addAll(permissionKeys)
            // The cache receives the list exactly as passed, including any duplicates and their
            // order.
            if (!isFromCache) {
                // 缓存权限信息
                SpUtils.saveString(BizPermissionManager.BIZ_PERM_CACHE_KEY, Gson().toJson(permissionKeys))
            }
            // Listeners run on the calling thread after the new set is in place. A listener that
            // calls a check method takes permLock again, which is allowed because JVM monitors are
            // reentrant.
            permLoadedListeners.forEach {
                it.onPermLoaded()
            }
        }
    }

    override fun getAllPermissions(): MutableList<String> {
        // The copy is filled under the lock, so later loads do not change the returned list. Its
        // order follows the insertion order of mutableSetOf, which is a LinkedHashSet.
        val list = mutableListOf<String>()
        synchronized(permLock) {
            list.addAll(permissionKeySet)
        }
        return list
    }

    override fun checkPermission(perm: BizPermEnum): Boolean {
        return synchronized(permLock) {
            val contains = permissionKeySet.contains(perm.key)
            Log.d(TAG, "check permission ${perm.key} [${perm.desc}] -> $contains")
            contains
        }
    }

    override fun checkPermission(permKey: String): Boolean {
        return synchronized(permLock) {
            val contains = permissionKeySet.contains(permKey)
            Log.d(TAG, "check permission $permKey -> $contains")
            contains
        }
    }

    override fun checkPermission(perm: BizPermEnum, accessBlock: () -> Unit) {
        synchronized(permLock) {
            // This calls the locking checkPermission while permLock is already held, which works
            // because the monitor is reentrant. accessBlock also runs while the lock is held.
            if (checkPermission(perm))
                accessBlock.invoke()
        }
    }

    override fun checkNoPermission(perm: BizPermEnum, block: () -> Unit) {
        synchronized(permLock) {
            // This is the inverse of the block variant above: block runs only when the key is
            // absent, and it also runs while the lock is held.
            if (!checkPermission(perm))
                block.invoke()
        }
    }

    override fun checkAndPermissions(vararg perms: BizPermEnum): Boolean {
        return synchronized(permLock) {
            // 查找是否存在未拥有的
            val firstNotIn = perms.firstOrNull { !permissionKeySet.contains(it.key) }
            if (null == firstNotIn) {
                Log.d(TAG, "have all permissions: ${perms.joinToString(",") { it.key }}")
            } else {
                Log.d(TAG, "find permission not contains: ${firstNotIn.key} [${firstNotIn.desc}]")
            }
            null == firstNotIn
        }
    }

    /**
     * Uses the same rule as the vararg overload: an empty list returns true.
     */
    override fun checkAndPermissions(perms: List<BizPermEnum>): Boolean {
        return synchronized(permLock) {
            // 查找是否存在未拥有的
            val firstNotIn = perms.firstOrNull { !permissionKeySet.contains(it.key) }
            if (null == firstNotIn) {
                Log.d(TAG, "have all permissions: ${perms.joinToString(",") { it.key }}")
            } else {
                Log.d(TAG, "find permission not contains: ${firstNotIn.key} [${firstNotIn.desc}]")
            }

            null == firstNotIn
        }
    }

    override fun checkOrPermissions(vararg perms: BizPermEnum): Boolean {
        return synchronized(permLock) {
            // 查找是否存在拥有的
            val firstIn = perms.firstOrNull { permissionKeySet.contains(it.key) }
            if (null != firstIn) {
                Log.d(TAG, "find permission match: ${firstIn.key} [${firstIn.desc}]")
            } else {
                Log.d(TAG, "have no permissions: ${perms.joinToString(",") { it.key }}")
            }
            null != firstIn
        }
    }

    /**
     * Uses the same rule as the vararg overload: an empty list returns false.
     */
    override fun checkOrPermissions(perms: List<BizPermEnum>): Boolean {
        return synchronized(permLock) {
            // 查找是否存在拥有的
            val firstIn = perms.firstOrNull { permissionKeySet.contains(it.key) }
            if (null != firstIn) {
                Log.d(TAG, "find permission match: ${firstIn.key} [${firstIn.desc}]")
            } else {
                Log.d(TAG, "have no permissions: ${perms.joinToString(",") { it.key }}")
            }
            null != firstIn
        }
    }

    override fun filterPermissions(vararg perms: BizPermEnum): MutableList<BizPermEnum> {
        val list = mutableListOf<BizPermEnum>()
        synchronized(permLock) {
            // Keeps the input order and any duplicates. For example, [A, B, A] with only A granted
            // gives [A, A].
            perms.forEach { p ->
                if (permissionKeySet.contains(p.key)) {
                    list.add(p)
                }
            }
        }
        return list
    }

    override fun filterPermissions(perms: List<BizPermEnum>): MutableList<BizPermEnum> {
        val list = mutableListOf<BizPermEnum>()
        synchronized(permLock) {
            perms.forEach { p ->
                if (permissionKeySet.contains(p.key)) {
                    list.add(p)
                }
            }
        }
        return list
    }

    /**
     * A null listener is ignored. This method registers without taking permLock.
     */
    override fun addOnPermLoadedListener(listener: IBizPermission.OnPermLoadedListener?) {
        if (null == listener) return
        permLoadedListeners.add(listener)
    }
}
