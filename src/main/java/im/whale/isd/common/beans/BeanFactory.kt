/*
 * Keeps a map from class names to instance providers and answers lookups by class, KClass or name,
 * all of which end in the name-based lookup. Registering a ready object wraps it in a provider
 * that returns that same object on every call. Registering a provider stores it as given. A later
 * registration under the same name replaces the earlier one. The companion hands out a single
 * factory, built on the first getInstance call.
 */
package im.whale.isd.common.beans

import im.whale.isd.common.beans.error.NoBeanDefFoundException
import im.whale.isd.common.beans.error.NoProviderDefFoundException
import kotlin.reflect.KClass
import kotlin.jvm.java

internal class BeanFactory private constructor(private val serviceScope: Beans.Scope) : IBeanFactory {
    interface DoAfterProvide {
        fun checkAndDo(serviceClass: Class<*>)
    }

    /**
     * Keyed by Class.name, so a lookup by string finds a bean registered by class only when given
     * the fully qualified binary class name, for example a nested class written with a dollar
     * sign.
     */
    private val instanceMap: MutableMap<String, InstanceProvider<*>> = mutableMapOf()

    companion object : SingletonHolder<IBeanFactory, Beans.Scope>({
        BeanFactory(it)
    })

    override fun <S, T : S> register(serviceClass: Class<S>, service: T) {
        instanceMap[serviceClass.name] = object : InstanceProvider<T> {
            override fun create(): T {
                return service
            }

            override fun get(): T {
                return service
            }
        }
    }

    override fun <S, T : S> registerProvider(serviceClass: Class<S>, provider: InstanceProvider<T>) {
        instanceMap[serviceClass.name] = provider
    }

    override fun <S> get(serviceClass: Class<S>): S {
        return innerGet(serviceClass)
    }

    override fun <S> getOrNull(serviceClass: Class<S>): S? {
        return innerGetOrNull(serviceClass)
    }

    override fun <S : Any> getOrNull(serviceClass: KClass<S>): S? {
        return innerGetOrNull(serviceClass.java)
    }

    override fun <S> get(serviceName: String): S {
        return innerGet(serviceName)
    }

    override fun <S> getOrNull(serviceName: String): S? {
        return innerGetOrNull(serviceName)
    }

    private fun <S> innerGet(serviceClass: Class<S>): S {
        return innerGet(serviceClass.name)
    }

    private fun <S> innerGetOrNull(serviceClass: Class<S>): S? {
        return innerGetOrNull(serviceClass.name)
    }

    /**
     * get() is tried first and create() only when it returns null; if both return null this throws
     * NoBeanDefFoundException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <S> innerGet(serviceName: String): S {
        val provider =
            instanceMap[serviceName] ?: throw NoProviderDefFoundException("bean provider not found")
        return (provider.get() ?: provider.create()
            ?: throw NoBeanDefFoundException("bean not found")) as S
    }

    /**
     * An unregistered name throws NoProviderDefFoundException here too; null is returned only when
     * both get() and create() return null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <S> innerGetOrNull(serviceName: String): S? {
        val provider = instanceMap[serviceName]
            ?: throw NoProviderDefFoundException("bean provider not found")
        return (provider.get() ?: provider.create()) as S?
    }
}
