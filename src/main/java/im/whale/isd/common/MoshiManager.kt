/*
 * Holds one shared Moshi instance, built with Kotlin reflection adapter support, for callers to
 * reuse.
 */
package im.whale.isd.common

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

object MoshiManager {

    private val instance = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun getInstance() = instance
}
