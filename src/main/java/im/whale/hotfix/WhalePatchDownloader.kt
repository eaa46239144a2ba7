/*
 * Downloads a hotfix patch over HTTP and writes it to WhaleHotfix.patchFileName inside
 * WhaleHotfix.patchDir, replacing any earlier file of that name. OkHttp runs the request on its
 * own thread, and the body is streamed to disk there. Every outcome is then posted to the main
 * thread through mainHandler, so onSuccess and onFailure can safely touch UI.
 */
package im.whale.hotfix

import android.os.Handler
import android.os.Looper
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object WhalePatchDownloader {
    /**
     * Built on first use. Only the connect timeout is set, so read and write timeouts keep
     * OkHttp's defaults.
     */
    private val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .build()
    }
    /**
     * This handler is bound to the main looper, so both callbacks run on the UI thread whichever
     * thread OkHttp responds on.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun downloadPatch(patchUrl: String?, onSuccess: (File) -> Unit, onFailure: (Exception) -> Unit) {
        // A null URL returns at once, and neither callback is called.
        patchUrl ?: return
        val request: Request = Request.Builder()
                .url(patchUrl)
                .build()
        Log.d(TAG, "start download patch file")
        okHttpClient.newCall(request)
                .enqueue(object : Callback {
                    override fun onResponse(call: Call, response: Response) {
                        // isSuccessful covers codes 200 to 299. Any other code, for example 404,
                        // goes to the else branch and is wrapped in an IOException.
                        if (response.isSuccessful) {
                            val dir = File(WhaleHotfix.patchDir)
                            if (!dir.exists()) {
                                dir.mkdirs()
                            }

                            val patchFile = File(dir, WhaleHotfix.patchFileName)
                            try {
                                // FileOutputStream truncates an existing patch file. The use
                                // blocks close both streams even when copyTo throws.
                                FileOutputStream(patchFile).use { fos ->
                                    response.body()?.byteStream()?.use { it.copyTo(fos) }
                                }
                            } catch (e: Exception) {
                                response.close()
                                Log.d(TAG, "download patch file failed", e)
                                mainHandler.post { onFailure.invoke(e) }
                                return
                            }
                            Log.d(TAG, "download patch file success, file: ${patchFile.absolutePath}")
                            mainHandler.post { onSuccess.invoke(patchFile) }
                        } else {
                            Log.d(TAG, "download patch file failed, code: ${response.code()}")
                            val code = response.code()
                            response.close()
                            mainHandler.post { onFailure.invoke(IOException("download patch file failed, code: $code")) }
                        }
                    }

                    // Connection errors, timeouts and cancellations arrive here. Unlike the other
                    // paths, the log call also runs inside the posted block.
                    override fun onFailure(call: Call, e: IOException) {
                        mainHandler.post {
                            Log.d(TAG, "download patch file failed", e)
                            onFailure.invoke(e)
                        }
                    }

                })
    }

    const val TAG = "[hotfix]"
}
