/*
 * Contract for looking beans up by class, KClass or name, and for registering either a ready
 * instance or an InstanceProvider under a class.
 */
package im.whale.isd.common.beans

import kotlin.reflect.KClass

@Suppress("unused")
interface IBeanFactory {
    fun <S> get(serviceClass: Class<S>): S
    fun <S> get(serviceName: String): S
    fun <S> getOrNull(serviceClass: Class<S>): S?
    fun <S> getOrNull(serviceName: String): S?
    fun <S : Any> getOrNull(serviceClass: KClass<S>): S?
    fun <S, T : S> register(serviceClass: Class<S>, service: T)
    fun <S, T : S> registerProvider(serviceClass: Class<S>, provider: InstanceProvider<T>)
}
