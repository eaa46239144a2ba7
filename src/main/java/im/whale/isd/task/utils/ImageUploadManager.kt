/*
 * Uploads local images and signature files referenced by inspection beans through WosManager, then
 * rewrites those beans in place so each uploaded path becomes the returned URL. Both upload
 * functions first collect local paths, meaning paths that do not start with "http" and whose file
 * exists. They then launch one GlobalScope coroutine per file, count successes and failures for
 * the optional process callback, and call next once successes reach the collected count. Every
 * success also records a URL-to-local-path entry in the shared localMap and saves it as JSON. A
 * separate instance method checks whether all counted inspection details are completed.
 */
package im.whale.isd.task.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tellalor.base.utils.SpUtils
import im.whale.isd.task.TaskConstant
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean
import im.whale.isd.wos.WosManager
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ImageUploadManager {
    companion object {

        /**
         * Maps each remote URL returned by an upload to the local path it came from. It is loaded
         * once, on first access, from the JSON saved under "localMap", and it falls back to an
         * empty map when that key is absent or the stored JSON fails to parse.
         */
        private val localMap: HashMap<String, String> by lazy {
            try {
                if (SpUtils.contains("localMap")) Gson().fromJson<HashMap<String, String>>(
                    SpUtils.getString("localMap"),
                    object : TypeToken<HashMap<String, String>>() {

                    }.type) else hashMapOf()
            } catch (e: Exception) {
                hashMapOf<String, String>()
            }
        }

        /**
         * Returns the shared map itself, so changes a caller makes are kept and written out with
         * the next successful upload.
         */
        fun getLocalMap(context: Context): HashMap<String, String> {

            return localMap
        }

        /**
         * 上传巡检表中所有本地图片和签名，全部上传成功后把路径替换为远程地址并调用 next
         */
        fun asyncUploadFile(
            beans: List<TaskOnlineInspectionTableBean>,
            process: ((totalSize:Int,successNum:Int, failNum:Int) -> Unit)? =null,
            next: () -> Unit ) {
            // Paths are gathered in traversal order and may repeat; a path found in two places is
            // uploaded twice and counted twice in uploadSize.
            val files = mutableListOf<String>()
            beans.forEach { bean ->
                bean.groups.forEach { group ->
                    if (!group.items.isNullOrEmpty()) {
                        group.items?.forEach { item ->
                            if (!item.details.isNullOrEmpty()) {
                                item.details.forEach { detail ->
                                    if (!detail.check_file_list.isNullOrEmpty()) {
                                        detail.check_file_list.forEach { fileInfo ->
                                            val filePath = fileInfo.file
                                            // Paths already starting with "http" are treated as
                                            // remote and left alone, as are local paths whose file
                                            // is missing.
                                            if (!filePath.startsWith("http")) {
                                                if (File(filePath).exists()) {
                                                    files.add(filePath)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Signatures are appended after all check files, with the inspection signature before
            // the responsible signature for each bean.
            beans.forEach { bean->
                val filePath = bean.taskInspectionSignature
                if (!filePath.isNullOrEmpty() && filePath.startsWith("http").not() && File(filePath).exists()) {
                    files.add(filePath)
                }
                val filePath1 = bean.taskResponsibleSignature
                if (!filePath1.isNullOrEmpty() && filePath1.startsWith("http").not() && File(filePath1).exists()) {
                    files.add(filePath1)
                }
            }

            var successSize = 0
            var uploadSize = files.size
            var failSize = 0
            // With nothing to upload, next runs right away on the calling thread, and the loop
            // below has no work.
            if (files.size == 0) {
                next.invoke()
            }
            files.forEach { need2upload ->
                if (File(need2upload).exists().not()) {
                    return@forEach
                }
                // Each file gets its own coroutine, so callbacks can arrive in any order; all of
                // them update the same captured counters and beans.
                GlobalScope.launch {
                    WosManager.uploadFile(
                        "spot-check-center",
                        "Inspection_Center",
                        listOf(File(need2upload)),
                        true,
                        { res, progress, fail, cancel ->
                            if (res != null) {
                                // The count rises before the beans are rewritten, so process can
                                // report a success whose URL is not yet written back.
                                successSize++
                                localMap[res.url] = need2upload
                                // The whole map is serialized and saved again after every success.
                                SpUtils.saveString("localMap", Gson().toJson(localMap))
                                process?.invoke(uploadSize,successSize,failSize)
                            }
                            // A failure only raises failSize and reports progress; next waits on
                            // successes alone.
                            if (fail != null) {
                                failSize++
                                process?.invoke(uploadSize, successSize, failSize)
                            }
                            if (res != null) {
                                // Signatures are checked first for each bean, and a bean whose
                                // responsible or inspection signature matches skips its check
                                // files.
                                beans.forEach { dataItem ->
                                    if (dataItem.taskResponsibleSignature == need2upload) {
                                        dataItem.taskResponsibleSignature = res.url
                                    }else if(dataItem.taskInspectionSignature==need2upload){
                                        dataItem.taskInspectionSignature = res.url
                                    } else {
                                        dataItem.groups.forEach { group ->
                                            if (!group.items.isNullOrEmpty()) {
                                                group.items?.forEach { item ->
                                                    if (!item.details.isNullOrEmpty()) {
                                                        item.details.forEach { detail ->
                                                            val hitIndex = detail.check_file_list?.indexOfLast {
                                                                it.file == need2upload
                                                            } ?: -1
                                                            if (hitIndex != -1) {
                                                                detail.check_file_list[hitIndex].file = res.url
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Example: one local check image plus one signature give
                                // uploadSize 2, so next runs inside the second successful
                                // callback, after that file's URL is written back.
                                if (successSize == uploadSize) {
                                    next.invoke()
                                }
                            }
                        })
                }
            }

        }

        /**
         * 上传本地文件列表，上传成功后把对应的 file 替换为远程地址，全部成功后调用 next
         */
        fun asyncUploadFile2(beans: List<TaskOnlineInspectionTableBean.FileInfo>, process: ((totalSize:Int,successNum:Int, failNum:Int) -> Unit)?=null, next: () -> Unit) {
            val files = mutableListOf<TaskOnlineInspectionTableBean.FileInfo>()
            var successSize = 0
            // Counts every entry whose path does not start with "http" and whose file exists right
            // now.
            var uploadSize = 0
            var failSize = 0
            beans.forEach { bean ->
                val filePath = bean.file
                // Uses the same local-path test as asyncUploadFile, so entries already starting
                // with "http" count toward neither total.
                if (!filePath.startsWith("http") && File(filePath).exists()) {
                    files.add(bean)
                    uploadSize++
                }
            }
            if (uploadSize == 0) {
                next.invoke()
            }

            files.forEach { need2upload ->
                val filePath = need2upload.file
                // Existence is checked again here, and a file missing at this point is skipped
                // while still counted in uploadSize.
                if (File(filePath).exists()) {
                    GlobalScope.launch {
                        WosManager.uploadFile(
                            "spot-check-center",
                            "Inspection_Center",
                            listOf(File(need2upload.file)),
                            true,
                            { res, progress, fail, cancel ->
                                if (res != null) {
                                    successSize++
                                    localMap[res.url] = need2upload.file
                                    SpUtils.saveString("localMap", Gson().toJson(localMap))
                                    // The entry is matched by path, so the first entry in beans
                                    // holding that local path receives the URL; when that entry is
                                    // need2upload, its own file changes too.
                                    val hitFileInfo = beans.firstOrNull() {
                                        it.file == need2upload.file
                                    }
                                    hitFileInfo?.apply {
                                        file = res.url
                                    }
                                    process?.invoke(uploadSize,successSize,failSize)
                                    // next fires when successes equal the existing non-"http" entry count;
                                    // with 2 local entries that is the second success.
                                    if( successSize == uploadSize ){
                                        next.invoke()
                                    }
                                }
                                // Failures are reported through process but never lead to next.
                                if (fail != null) {
                                    failSize++
                                    process?.invoke(uploadSize, successSize, failSize)
                                }
                            })
                    }
                }
            }
        }
    }

    /**
     * Counts details in every item whose id differs from TASK_ONLINE_INSPECTION_OTHER_ITEM_ID and
     * returns true only when each counted detail is completed. A null details list is replaced in
     * place by an empty mutable list. Example: items with 3 and 1 details, 3 completed, compare 3
     * with 4 and return false.
     */
    fun getProgressSuccess(item: TaskOnlineInspectionTableBean): Boolean {
        var successSize = 0
        var progreeSize = 0
        // Null groups return false, while groups with no counted details compare 0 with 0 and
        // return true.
        if (item.groups == null) {
            return false
        }
        item.groups.forEach { bean ->
            bean.items.forEach { findItem ->
                if (findItem.id != TaskConstant.TASK_ONLINE_INSPECTION_OTHER_ITEM_ID) {
                    if (findItem.details == null) {
                        findItem.details = mutableListOf()
                    }
                    progreeSize += findItem.details.size
                    findItem.details.forEach { findItemDetial ->
                        if (findItemDetial.completedStatus) {
                            successSize++
                        }
                    }
                }
            }
        }
        return successSize == progreeSize
    }
}
