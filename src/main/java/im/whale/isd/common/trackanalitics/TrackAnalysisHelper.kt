/*
 * Keeps a remote track-logging switch and sends logged events to a server through a Retrofit
 * service, running work in this object's own coroutine scope. Setting switchOpen registers or
 * unregisters the debug track file and, when scan info is held, posts a copy with switch set to 1
 * or 0 through switchAnalysis on the IO dispatcher. uploadLog sends one event per call only while
 * switchOpen is true and hostUrl is set, and it turns the switch off when a call fails or returns
 * errno 7. hostUrl must be set before the first network call, because the service reads it only
 * once.
 */
package im.whale.isd.common.trackanalitics

import com.google.gson.Gson
import com.tellalor.framework.client.OkHttpClientUtil
import im.whale.isd.common.DataCenter
import im.whale.isd.common.coroutine.WhaleMainScope
import im.whale.isd.common.toolbox.AppToolbox
import im.whale.isd.common.toolbox.TrackRecorder
import im.whale.isd.common.trackanalitics.api.TrackAnaliticsApi
import im.whale.isd.common.trackanalitics.mode.ScanInfo
import im.whale.isd.common.trackanalitics.mode.ScanResponse
import im.whale.isd.common.trackanalitics.mode.UploadInfoItem
import im.whale.isd.common.trackanalitics.mode.UploadInfoRequestBody
import im.whale.isd.common.trackanalitics.mode.UploadResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.jvm.JvmStatic
import kotlin.jvm.Throws

object TrackAnalysisHelper : CoroutineScope by WhaleMainScope() {
    /**
     * Replaced by every switchAnalysis call and read by uploadLog for the logger id and name;
     * while it is null, neither the setter nor uploadLog sends anything.
     */
    var mScanInfo: ScanInfo? = null

    var switchOpen: Boolean = false
        set(value) {
            try {
                // The field is assigned before any step that can throw, so the new value holds
                // even if a later step fails.
                field = value
                val trackRecorder = AppToolbox.trackRecorder
                if (value) {
                    (trackRecorder as? TrackRecorder.TrackRecorderDebugImpl)?.registerTrackFile()
                    mScanInfo?.also {
                        it.switch = 1
                        // The JSON round trip makes a separate ScanInfo, so the background call
                        // does not share the object that later setter calls change.
                        val snapshot = gson.fromJson(gson.toJson(it), ScanInfo::class.java)
                        launch {
                            withContext(Dispatchers.IO) {
                                switchAnalysis(snapshot)
                            }
                        }
                    }
                } else {
                    (trackRecorder as? TrackRecorder.TrackRecorderDebugImpl)?.unregisterTrackFile()
                    mScanInfo?.also {
                        it.switch = 0
                        val snapshot = gson.fromJson(gson.toJson(it), ScanInfo::class.java)
                        launch {
                            withContext(Dispatchers.IO) {
                                switchAnalysis(snapshot)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions are printed, not rethrown, so callers of the setter never see a
                // failure.
                e.printStackTrace()
            }
        }

    var hostUrl: String = ""

    val gson by lazy { Gson() }

    /**
     * Built on first use, so hostUrl is read only then; later changes to hostUrl do not reach this
     * service.
     */
    private val retrofitService: TrackAnaliticsApi by lazy {
        Retrofit.Builder()
            .baseUrl(hostUrl)
            .client(OkHttpClientUtil.getClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TrackAnaliticsApi::class.java)
    }

    suspend fun switchAnalysis(scanInfo: ScanInfo): ScanResponse? {
        mScanInfo = scanInfo
        // With no host, the method returns before the lazy service is built, but mScanInfo is
        // already replaced.
        if (hostUrl.isEmpty()) return null

        return try {
            retrofitService.`switch`(scanInfo)
        } catch (e: Exception) {
            // Any failure, including a network or HTTP error, becomes null for the caller.
            null
        }
    }

    @JvmStatic
    fun uploadLog(hashId: String, eventName: String, params: JSONObject) {
        if (!switchOpen)
            return
        if (hostUrl.isEmpty()) return
        mScanInfo?.also { scanInfo ->
            launch {
                val response =
                    withContext(Dispatchers.IO) {
                        try {
                            retrofitService.uploadLog(
                                UploadInfoRequestBody(
                                    loggerUserId = scanInfo.loggerUserId,
                                    loggerUserName = scanInfo.loggerUserName,
                                    items = listOf(
                                        UploadInfoItem(
                                            scanInfo.loggerUserId,
                                            scanInfo.loggerUserName,
                                            DataCenter.getInstance().uid,
                                            hashId,
                                            eventName,
                                            params.toString()
                                        )
                                    )

                                )
                            )
                        } catch (e: Exception) {
                            null
                        }
                    }

                if (response == null) {
                    // Going through the setter, a failed upload also unregisters the debug file
                    // and posts the held scan info with switch 0.
                    switchOpen = false
                } else {
                    // For example, a reply with errno 7 stops logging in the same way as a
                    // failure, while any other errno leaves the switch on.
                    if (response.errno == 7) {
                        switchOpen = false
                    }
                }
            }
        }
    }

    @JvmStatic
    @Throws(JSONException::class)
    fun convertToMap(jsonObject: JSONObject): Map<String, Any> {
        // A LinkedHashMap keeps the order in which the JSONObject returns its keys; nested objects
        // and arrays are stored as they are, not converted.
        val map = LinkedHashMap<String, Any>()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = jsonObject.get(key)
            map[key] = value
        }
        return map
    }
}
