/*
 * Creates a SpaceApi service from the shared Retrofit instance per invocation.
 */
package im.whale.isd.main.ui.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.spaceData.api.SpaceApi

internal object SpaceApiProvider : () -> SpaceApi {
    override fun invoke(): SpaceApi = RetrofitFlow.getRetrofit().create(SpaceApi::class.java)
}
