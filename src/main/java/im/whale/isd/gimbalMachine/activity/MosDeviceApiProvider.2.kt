package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.gimbalMachine.api.DeviceApi

object MosDeviceApiProvider  : () -> DeviceApi {
    /**
     * Builds a DeviceApi from the shared mos Retrofit instance on every call.
     */
    override fun invoke(): DeviceApi {
        return RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }

}
