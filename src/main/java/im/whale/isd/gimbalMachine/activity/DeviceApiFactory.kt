/*
 * Creates a new DeviceApi from the Retrofit that RetrofitFlow.getMosRetrofit() returns, each time
 * it is invoked.
 */
package im.whale.isd.gimbalMachine.activity

import im.whale.isd.common.ext.RetrofitFlow
import im.whale.isd.gimbalMachine.api.DeviceApi

object DeviceApiFactory : () -> Any? {
    override fun invoke(): Any? {
        return RetrofitFlow.getMosRetrofit().create(DeviceApi::class.java)
    }
}
