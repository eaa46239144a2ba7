/*
 * Supplies a bean: get may return an existing value or null, while create builds one.
 */
package im.whale.isd.common.beans

interface InstanceProvider<T> {
    fun create(): T

    fun get(): T?
}
