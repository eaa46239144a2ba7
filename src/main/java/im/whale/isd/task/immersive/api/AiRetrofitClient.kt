/*
 * Builds Retrofit proxies for the AI service, with Gson handling JSON. One shared Retrofit
 * instance starts on the development base URL. getImmersiveAiApi replaces that instance whenever
 * it receives a base URL, so the last non-null URL also serves every later call made with null.
 */
package im.whale.isd.task.immersive.api

import com.tellalor.framework.client.OkHttpClientUtil
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AiRetrofitClient {
    const val DEV_BASE_URL = "https://ai-api.develop.example"

    const val STAGE_BASE_URL = "https://ai-api-public.stage.example"

    const val PROD_BASE_URL = "https://ai-api-public.example"

    /**
     * Mutable and shared: each non-null baseUrl passed to getImmersiveAiApi overwrites it.
     */
    var retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(DEV_BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .client(OkHttpClientUtil.getClient().newBuilder().build())
        .build()

    fun getImmersiveAiApi(baseUrl: String?): ImmersiveAiApi {
        if (baseUrl != null)
            // newBuilder starts from the current configuration, then sets the new base URL and a
            // fresh client.
            retrofit = retrofit.newBuilder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClientUtil.getClient().newBuilder().build())
                .build()
        return retrofit.create(ImmersiveAiApi::class.java)
    }
}
