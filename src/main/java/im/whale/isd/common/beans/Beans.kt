/*
 * Gives access to one global bean factory; Scope supplies the factory's argument, and Global,
 * keyed scope_global, is its only value.
 */
package im.whale.isd.common.beans

import kotlin.jvm.JvmStatic

@Suppress("MemberVisibilityCanBePrivate")
class Beans {
    enum class Scope(private val scopeKey: String) {
        Global(
            "scope_global"
        );

        val key: String
            get() = scopeKey
    }

    companion object {
        @JvmStatic
        fun factory(): IBeanFactory {
            return BeanFactory.getInstance(Scope.Global)
        }
    }
}
