/*
 * Sends error alerts as interactive cards to a chat webhook. alarm launches a coroutine on the
 * object's own scope and builds the card on the IO dispatcher, with getElement supplying the rows.
 * It posts the card through a Retrofit service that is created lazily on first use, then logs the
 * reply. Callers get no result back, and the call returns as soon as the coroutine is launched.
 */
package im.whale.isd.common.alarm

import android.content.Context
import android.util.Log
import com.tellalor.base.utils.AppUtils
import im.whale.isd.common.utils.TimeUtils
import im.whale.isd.common.utils.WhaleLogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Error alert utils
 * 错误上报类
 *
 */
object AlarmManager : CoroutineScope by AlarmScope() {

    private const val TAG = "AlarmManager"

    /**
     * Built on first access, which happens inside the IO block of the first alarm call. Gson
     * serializes AlarmCard using its property names as JSON keys, so the snake_case names appear
     * unchanged in the request.
     */
    private val retrofitService: AlarmApi by lazy {
        var serviceHostUrl = "https://open.feishu.cn"

        // 创建一个OkHttpClient
        val client = OkHttpClient.Builder()
            .build()
        // The service path is relative, so it resolves against this host.
        val retrofit = Retrofit.Builder()
            .baseUrl(serviceHostUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        retrofit.create(AlarmApi::class.java)
    }

    /**
     * @param context context
     * @param modelManager 责任人
     * @param title 错误 Type
     * @param errorMessage 错误消息
     * @param modelName 模块
     */
    fun alarm(context: Context, modelManager: String, title: String, errorMessage: String, modelName: String) {
        launch {
            // Both card assembly and the network call run on the IO dispatcher. The suspend call
            // completes only once the response is parsed into AlarmResponse.
            val result = withContext(Dispatchers.IO) {
                // The title goes into the red header, while errorMessage appears as a row in the
                // body.
                val card = AlarmCard(
                    card = AlarmModel(
                        config = Config(
                            wide_screen_mode = true
                        ),
                        elements = getElement(context, modelManager, errorMessage, modelName),
                        header = Header(
                            template = "red",
                            title = Title(
                                content = title,
                                tag = "plain_text"
                            )
                        ),
                    )
                )
                retrofitService.alarm(card)
            }
            // Only reached when the request succeeded; the result is written to logcat, not
            // returned.
            Log.d(TAG, result.toString())
        }
    }

    /**
     * Builds the card's body rows in a fixed order: module, error message, current time, owner,
     * platform, environment label and log session id. Each row is a short div field whose markdown
     * text starts with a bold label.
     */
    private fun getElement(context: Context, modelManagerName: String, errMsg: String,alarmFromModelName:String):List<Element>{
        val elements = mutableListOf<Element>()
        // The loop covers indices 0 through 6 with one row per index, so the list ends with seven
        // elements.
        for (index in 0 until 7){
            when(index){
                0 -> {
                    elements.add(Element(
                        fields = listOf(Field(
                            is_short = true,
                            Text(
                                content = "**模块名：**$alarmFromModelName",
                                tag = "lark_md"
                            )
                        )),
                        tag = "div"
                    ))
                }
                1 -> {
                    elements.add(Element(
                        fields = listOf(Field(
                            is_short = true,
                            Text(
                                content = "**告警类型：**${errMsg}",
                                tag = "lark_md"
                            )
                        )),
                        tag = "div"
                    ))
                }
                // The timestamp is taken when the card is built on the IO thread, not when alarm
                // was called.
                2 -> {
                    elements.add(Element(
                        fields = listOf(Field(
                            is_short = true,
                            Text(
                                content = "**告警时间：**${TimeUtils.getNowTime()}",
                                tag = "lark_md"
                            )
                        )),
                        tag = "div"
                    ))
                }
                3 ->{
                    elements.add(Element(
                        fields = listOf(Field(
                            is_short = true,
                            Text(
                                content = "**模块负责人：**$modelManagerName",
                                tag = "lark_md"
                            )
                        )),
                        tag = "div"
                    ))
                }
                4 ->{
                    elements.add(Element(
                        fields = listOf(Field(
                            is_short = true,
                            Text(
                                content = "**平台：**Android",
                                tag = "lark_md"
                            )
                        )),
                        tag = "div"
                    ))
                }
                // The environment label is the literal text "release", whatever build is running.
                5 ->{
                    elements.add(Element(
                        fields = listOf(Field(
                            is_short = true,
                            Text(
                                content = "**App环境：**release",
                                tag = "lark_md"
                            )
                        )),
                        tag = "div"
                    ))
                }
                // Reads the log session id when the card is built, so it reflects the session
                // active at that moment.
                6 -> {
                    elements.add(Element(
                        fields = listOf(Field(
                            is_short = true,
                            Text(
                                content = "**SLS 日志 id：**${WhaleLogUtils.getSlsSessionId()}",
                                tag = "lark_md"
                            )
                        )),
                        tag = "div"
                    ))
                }
                7 -> {
                    elements.add(Element(
                        fields = listOf(Field(
                            is_short = true,
                            Text(
                                content = "**App版本号：**${AppUtils.getAppVersionName(context)}",
                                tag = "lark_md"
                            )
                        )),
                        tag = "div"
                    ))
                }
            }
        }
        // The list order is the display order of the rows in the card.
        return elements
    }

}
