/*
 * Keeps media records in the local database and runs each call as a coroutine in the repository's
 * own scope. Database work moves to Dispatchers.IO, and results come back through callbacks once
 * that block returns. Saving from a file builds a MediaEntity from the current user, company and
 * file metadata, then writes the generated row id back. Querying with a day window can also start
 * a separate cleanup that deletes the files and rows the DAO's delete query returns for that
 * window's start.
 */
package im.whale.isd.task.data

import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.FileUtils
import im.whale.isd.db.Database
import im.whale.isd.db.MediaEntity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating CoroutineScope to TaskRecordScope means every launch below runs in that scope.
 */
object MediaRecordRepository : CoroutineScope by TaskRecordScope() {

    fun save(shopId: String, sn: String, type: Int, duration: Int, file: File, callBack: (MediaEntity) -> Unit) {
        launch {
            val uid = DataCenter.getInstance().uid
            val companyID = DataCenter.getInstance().companyID
            val name = file.name
            // The extension keeps its dot, so "clip.mp4" gives ".mp4"; index must be above zero,
            // so a name such as ".nomedia" gets an empty extension.
            val index = name.lastIndexOf(".")
            val extension = if (index > 0) {
                name.substring(index)
            } else {
                ""
            }
            val data = MediaEntity(0,
                    uid,
                    companyID,
                    shopId,
                    sn,
                    "",
                    name,
                    extension,
                    file.length(),
                    type,
                    file.absolutePath,
                    "",
                    System.currentTimeMillis(),
                    System.currentTimeMillis(),
                    "",
                    null,
                    "",
                    duration)
            // The insert returns a Long row id, narrowed here to Int.
            val id = withContext(Dispatchers.IO) {
                Database.getInstance().mediaDao.insertMedia(data).toInt()
            }
            // The callback gets an entity whose id matches the stored row.
            data.id = id
            callBack(data)
        }
    }

    fun save(entity: MediaEntity, callBack: (Int) -> Unit) {
        launch {
            val id = withContext(Dispatchers.IO) {
                // An id of zero or less means the entity was never stored, so it is inserted;
                // otherwise it is updated and keeps its id.
                if (entity.id <= 0) {
                    Database.getInstance().mediaDao.insertMedia(entity).toInt()
                } else {
                    Database.getInstance().mediaDao.update(entity)
                    entity.id
                }
            }
            callBack(id)
        }
    }

    fun delete(mediaId: Int) {
        launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().mediaDao.delete(mediaId)
            }
        }
    }

    fun findAllMedia(checkId: String?, sn: String, shopId: String, day: Int = 2, isDeleteInvalidFile: Boolean = true, callBack: (List<MediaEntity>) -> Unit) {
        launch {
            // Without login info, uid and companyID fall back to empty strings for the query
            // filters.
            val userInfo = DataCenter.getInstance().loginInfo?.user_info
            val now = System.currentTimeMillis()
            val uid = userInfo?.id ?: ""
            val companyID = userInfo?.company?.id ?: ""


            val media = withContext(Dispatchers.IO) {
                val mediaDao = Database.getInstance().mediaDao
                // A day of -1 means no time window, and no cleanup runs.
                if (day == -1) {
                    mediaDao.queryAllMedia(checkId, sn, shopId, uid, companyID)
                } else {
                    // The window start for day = 2 is now minus 172,800,000 ms, which is 48 hours
                    // back.
                    mediaDao.queryMedia(checkId, sn, shopId, uid, companyID, now, now - day * 24 * 60 * 60 * 1000)
                }
            }

            // Results go out before cleanup, and the cleanup runs in its own coroutine.
            callBack(media)

            if (isDeleteInvalidFile && day != -1) {
                // This reuses the same now, so the cleanup boundary matches the query's.
                delete(checkId, sn, shopId, uid, companyID, now - day * 24 * 60 * 60 * 1000)
            }

        }

    }

    /**
     * Each file is deleted from disk first, then all matching rows are removed with one DAO call
     * on their ids.
     */
    private fun delete(checkId: String?, sn: String, shopId: String, uid: String, companyID: String, startTime: Long) {
        launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().mediaDao.queryDeleteMedia(checkId, sn, shopId, uid, companyID, startTime).apply {
                    forEach {
                        FileUtils.delete(it.filePath)
                    }
                }.map { it.id }.apply {
                    Database.getInstance().mediaDao.delete(this)
                }
            }
        }
    }

    fun findMediaByIds(ids: List<Int>, callBack: (List<MediaEntity>) -> Unit) {
        launch {
            val media = withContext(Dispatchers.IO) {
            }
        }
    }

    /**
     * The update runs without a callback, so callers cannot tell when it has finished.
     */
    fun updateMediaEntity(entity: MediaEntity) {
        launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().mediaDao.update(entity)
            }
        }
    }

    fun findMediaById(id: Int, callBack: (MediaEntity) -> Unit) {
        launch {
            val media = withContext(Dispatchers.IO) {
            }
        }
    }


}
