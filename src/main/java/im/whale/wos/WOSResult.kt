package im.whale.wos

import java.io.File

/**
 * What a batch upload reports: each file's success, progress or failure, the files left when it
 * is cancelled, and the end of the batch.
 */
sealed class WOSResult {
    data class OnSingleFileUploadSuccess(val url: String, val index: Int, val count: Int, val total: Int) : WOSResult()

    data class OnSingleFileUploadProgress(val currentSize: Long, val totalSize: Long, val uploadIndex: Int) : WOSResult()

    data class OnSingleFileUploadFail(val errorCode: Int, val msg: String, val uploadIndex: Int) : WOSResult()

    data class OnCancel(val unUploadFile: List<File>) : WOSResult()

    data class OnComplete(val uploadSuccessList: List<File>, val uploadFailList: List<File>) : WOSResult()
}
