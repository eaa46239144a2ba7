package im.whale.isd.spaceData

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.spaceData.api.SpaceApi

/**
 * API提供者/创建者
 */
internal object SpaceApiProvider : () -> SpaceApi {
    // 通过Retrofit创建SpaceApi实例
    override fun invoke(): SpaceApi = RetrofitFlow.getRetrofit().create(SpaceApi::class.java)
}
