/*
 * Builds a new AiEnableMosApi Retrofit proxy from RetrofitFlow.getMosRetrofit on every invocation.
 */
package im.whale.isd.aienable.ui

import im.whale.isd.aienable.api.AiEnableMosApi
import im.whale.isd.common.ext.RetrofitFlow

object MosApiCreator :
  () -> AiEnableMosApi {
  override fun invoke(): AiEnableMosApi {
    return RetrofitFlow.getMosRetrofit().create(AiEnableMosApi::class.java)
  }
}
