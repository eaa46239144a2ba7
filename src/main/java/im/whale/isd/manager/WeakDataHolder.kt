package im.whale.isd.manager

import java.lang.ref.WeakReference

/**
 * Hands data from one screen to the next by key without putting it into an Intent. Values are
 * held weakly, so they go when nothing else keeps them.
 */
object WeakDataHolder {
    private val map = HashMap<String, WeakReference<Any>>()

    @JvmStatic
    fun saveData(id: String, data: Any?) {
        if (data == null) map.remove(id) else map[id] = WeakReference(data)
    }

    @JvmStatic
    fun getData(id: String): Any? = map[id]?.get()
}
