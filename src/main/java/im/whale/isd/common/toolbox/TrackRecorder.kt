/*
 * Records tracking events through an interface with two implementations. The release recorder
 * discards every event. The debug recorder writes each event as one JSON line to a file under the
 * app cache's track directory. It writes only after registerTrackFile picks a file named by the
 * current date and time. unregisterTrackFile stops the writing, and a later register starts a new
 * file. record blocks the caller until the append, dispatched to IO, finishes, and appends are
 * synchronized on the recorder. TrackGroup holds a named list of records with an expand flag.
 */
package im.whale.isd.common.toolbox

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

interface TrackRecorder {
    fun record(eventName: String?, params: Map<String, Any?>?)

    class TrackRecorderReleaseImpl : TrackRecorder {
        override fun record(eventName: String?, params: Map<String, Any?>?) {
        }
    }

    class TrackRecorderDebugImpl(val context: Context) : TrackRecorder {
        private val gson = Gson()
        private var trackFile: File? = null

        override fun record(eventName: String?, params: Map<String, Any?>?) {
            // Events with a null name are dropped before any file work.
            eventName ?: return
            val trackRecord = TrackRecord(eventName, params)
            runBlocking {
                withContext(Dispatchers.IO) {
                    appendTrackFile(trackRecord)
                }
            }
        }

        /**
         * 获取历史打点文件
         */
        fun getHistoryTrackFiles(): List<File> {
            val trackDirectory = File(context.cacheDir, "track")
            if (!trackDirectory.exists()) {
                trackDirectory.mkdirs()
            }
            return trackDirectory.listFiles()?.filter { it.isFile } ?: emptyList()
        }

        /**
         * 注册新的记录文件
         */
        fun registerTrackFile() {
            // Keeps an already registered file, so repeated calls keep appending to the same file.
            if (trackFile != null) {
                return
            }
            val trackDirectory = File(context.cacheDir, "track")
            if (!trackDirectory.exists()) {
                trackDirectory.mkdirs()
            }
            val sdf = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA)
            val dateString = sdf.format(Date())
            trackFile = File(trackDirectory, dateString)
        }

        /**
         * 取消当前正在记录的转存文件
         */
        fun unregisterTrackFile() {
            trackFile = null
        }

        /**
         * 是否注册了文件用于写入日志
         */
        fun hasTrackFile(): Boolean {
            return trackFile != null
        }

        @Synchronized
        private fun appendTrackFile(trackRecord: TrackRecord) {
            // Reads the field once so the append uses one stable file; with no registered file the
            // record is silently lost.
            val trackFile = trackFile ?: return
            trackFile.parentFile?.takeIf { !it.exists() }?.mkdirs()
            val recordString = gson.toJson(trackRecord) + "\n"
            trackFile.appendText(recordString)
        }
    }

    data class TrackRecord(
        val eventName: String,
        val params: Map<String, Any?>?,
        val eventTime: Long = System.currentTimeMillis(),
    )

    class TrackGroup(val eventName: String, val records: MutableList<TrackRecord>, var isExpand: Boolean = false)
}
