/*
 * Supplies a DeviceApi as a no-argument function; each call builds a new Retrofit proxy.
 */
package im.whale.isd.gimbalMachine.fragment.screen

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.gimbalMachine.api.DeviceApi

object DeviceApiProvider : ()-> DeviceApi {
    override fun invoke(): DeviceApi {
        return RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }
}
