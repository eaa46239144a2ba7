/*
 * Builds one instance lazily with double-checked locking; the argument of the first
 * getInstance(arg) call decides it, and later arguments are ignored.
 */
package im.whale.isd.common.beans

internal open class SingletonHolder<T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                // Dropping creator after use frees the lambda and anything it captured.
                creator = null
            }
        }

    fun getInstance() = instance
}
