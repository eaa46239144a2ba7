/*
 * Kotlin helpers over the global factory: lazy delegates that look a bean up on first access,
 * KClass lookups, and provide, which registers a provider that builds its instance once and then
 * reuses it.
 */
package im.whale.isd.common.beans

import kotlin.LazyThreadSafetyMode
import kotlin.Lazy
import kotlin.jvm.java
import kotlin.reflect.KClass

inline fun <reified T : Any> inject(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED): Lazy<T> {
    return lazy(mode) {
        Beans.factory().get(T::class.java)
    }
}

inline fun <reified T : Any> injectOrNull(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED): Lazy<T?> {
    return lazy(mode) {
        Beans.factory().getOrNull(T::class.java)
    }
}

fun <T: Any> KClass<T>.findService(): T {
    return Beans.factory().get(java)
}

fun <T: Any> KClass<T>.findServiceOrNull(): T? {
    return Beans.factory().getOrNull(java)
}

/**
 * The block runs only when a bean is found; a class with no registered provider still throws
 * NoProviderDefFoundException from getOrNull.
 */
fun <T: Any> KClass<T>.useService(block: (T) -> Unit) {
    Beans.factory().getOrNull(java)?.let {
        block(it)
    }
}

fun <T: Any> KClass<T>.useServiceAfterProvide(block: (T) -> Unit) {
    Beans.factory().getOrNull(java)?.let {
        block(it)
    }
}

fun <T : Any> KClass<T>.provide(provider: () -> T) {
    Beans.factory().registerProvider(java, object : InstanceProvider<T> {
        private var instance: T? = null

        // Each call runs provider again and overwrites the stored instance, but get below returns
        // the stored one once it exists.
        override fun create(): T {
            return provider().also { instance = it }
        }

        override fun get(): T {
            return instance ?: create()
        }
    })
}
