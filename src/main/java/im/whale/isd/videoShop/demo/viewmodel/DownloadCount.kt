/*
 * Queries the database on the IO dispatcher for the current user's downloading transfers in the
 * current company, then passes their count to callBack on the caller's context.
 */
package im.whale.isd.videoShop.demo.viewmodel

import im.whale.isd.common.DataCenter
import im.whale.isd.db.Database
import im.whale.isd.db.Transfer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadCount(callBack: (Int) -> Unit) {
    val mDownloadTaskList = withContext(Dispatchers.IO) {
        var result: MutableList<Transfer> = mutableListOf()
        try {
            result = Database.getInstance()
                .transferDao
                .getDownloadingFiles(
                    DataCenter.getInstance().uid,
                    DataCenter.getInstance().companyID
                )
        } catch (e: Exception) {
            // A failed query is only printed, so callBack then gets 0.
            println(e)
        }
        result
    }
    callBack(mDownloadTaskList.size)
}
