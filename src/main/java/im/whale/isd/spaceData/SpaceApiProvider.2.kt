package im.whale.isd.spaceData

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.spaceData.api.SpaceApi

/**
 * Builds a new SpaceApi from the shared Retrofit instance on each invoke.
 */
internal object SpaceApiProvider : () -> SpaceApi {
    override fun invoke(): SpaceApi {
        return RetrofitFlow.retrofit.create(SpaceApi::class.java)
    }
}
