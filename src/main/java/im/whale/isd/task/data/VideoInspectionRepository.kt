/*
 * Keeps a local database table of video inspection records, and optionally their media files, in
 * step for the current user and company. Each public method starts a coroutine in the object's own
 * scope and returns at once. Database and file work runs on Dispatchers.IO, and the result goes to
 * the caller's callback after that work ends. The only shared state is the Database and DataCenter
 * singletons read on each call. A record's id comes from the insert, so later saves and updates
 * depend on the id handed back by an earlier save.
 */
package im.whale.isd.task.data

import im.whale.isd.common.DataCenter
import im.whale.isd.common.utils.FileUtils
import im.whale.isd.db.Database
import im.whale.isd.db.VideoInspectionEntity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

/**
 * The launch calls below take their context from TaskRecordScope, so the thread the callbacks run
 * on is set there, not in this object.
 */
object VideoInspectionRepository : CoroutineScope by TaskRecordScope() {

    /**
     * Builds a new record from a file, always with id 0 so the DAO inserts it. The callback gets
     * the same entity with id set to the new row id.
     */
    fun save(shopId: String, sn: String,
             type: Int, duration: Int,
             file: File, extensions: Map<String, String>, callBack: (entity: VideoInspectionEntity) -> Unit) {
        launch {
            val userId = DataCenter.getInstance().uid
            val companyId = DataCenter.getInstance().getCompanyID()
            val fileName = file.name
            // Keeps the dot, so "clip.mp4" gives ".mp4". A leading-dot name like ".tmp" (index 0)
            // or a name with no dot gives "".
            val suffix = fileName.let {
                val index = fileName.lastIndexOf(".")
                if (index > 0) {
                    it.substring(index)
                } else ""
            }
            // The same timestamp fills both time fields of a fresh record.
            val lastModified = System.currentTimeMillis()
            // Joda's LocalDate.toDate is local midnight, so day holds today's start in epoch
            // millis.
            val day = LocalDate.now().toDate().time
            val entity = VideoInspectionEntity(0, userId, companyId, shopId, sn, fileName, suffix,
                file.length(), type, file.absolutePath, "", lastModified,
                lastModified, "", null,
                "", duration, day, extensions = extensions)
            val insertMedia = withContext(Dispatchers.IO) {
                Database.getInstance().getVideoInspectionDao().insertMedia(entity).toInt()
            }
            // The id is written back here so a later save(entity) or updateMediaEntity reaches
            // this row.
            entity.id = insertMedia
            callBack.invoke(entity)
        }

    }

    /**
     * Acts as an upsert. An id of 0 or less inserts, and the callback gets the new row id, for
     * example 17. Any other id updates that row and passes the id back unchanged. The insert
     * branch does not write the id into entity.
     */
    fun save(entity: VideoInspectionEntity, callBack: (rowID: Int) -> Unit) {
        launch {
            val insertMedia = withContext(Dispatchers.IO) {
                if (entity.id <= 0) {
                    val insertRowId = Database.getInstance()
                        .getVideoInspectionDao().insertMedia(entity)
                    insertRowId.toInt()
                } else {
                    Database.getInstance()
                        .getVideoInspectionDao().update(entity)
                    entity.id
                }
            }
            callBack.invoke(insertMedia)
        }

    }

    /**
     * The row is deleted before the file, and there is no callback, so callers cannot tell when
     * either has finished.
     */
    fun delete(mediaId: Int, file: File, isDeleteFile: Boolean = true) {
        launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().getVideoInspectionDao().delete(mediaId)
                if (isDeleteFile) {
                    FileUtils.delete(file)
                }
            }
        }
    }

    /**
     * Pages with offset and pageSize. A dayTime of 0 or less drops the day filter for a single
     * type.
     */
    fun findAllMediaByDay(type: Int,
                          sn: String,
                          offset: Int, pageSize: Int = 30,
                          dayTime: Long = -1,
                          callBack: (data: List<VideoInspectionEntity>) -> Unit) {
        launch {
            val userInfo = DataCenter.getInstance().loginInfo?.user_info
            val data = withContext(Dispatchers.IO) {
                val dao = Database.getInstance().getVideoInspectionDao()
                // Only types 1 and 2 pass through unchanged. Any other value becomes -1, which
                // lists every type.
                val typeNumber = when (type) {
                    1 -> 1
                    2 -> 2
                    else -> -1
                }
                // When nobody is logged in, empty strings stand in for the user and company
                // filters.
                val userId = userInfo?.id ?: ""
                val companyId = userInfo?.company?.id ?: ""
                // The all-types query gets dayTime as passed, even when it is -1.
                if (typeNumber == -1) {
                    dao.queryAllTypes(sn, userId, companyId, offset, pageSize, dayTime)
                } else if (dayTime > 0) {
                    dao.queryMediaByDay(typeNumber, sn, userId,
                        companyId, offset, pageSize, dayTime)
                } else {
                    dao.queryMedia(typeNumber, sn, userId, companyId, offset, pageSize)
                }
            }
            callBack.invoke(data)
        }
    }

    /**
     * Like the single-sn version, but takes a list of sn values and a shopId.
     */
    fun findAllMediaByDay(type: Int,
                          sn: List<String>?,
                          shopId: String,
                          offset: Int, pageSize: Int = 30,
                          dayTime: Long = -1,
                          callBack: (data: List<VideoInspectionEntity>) -> Unit) {
        launch {
            val userInfo = DataCenter.getInstance().loginInfo?.user_info
            val data = withContext(Dispatchers.IO) {
                val dao = Database.getInstance().getVideoInspectionDao()
                val typeNumber = when (type) {
                    1 -> 1
                    2 -> 2
                    else -> -1
                }
                val userId = userInfo?.id ?: ""
                val companyId = userInfo?.company?.id ?: ""
                if (typeNumber == -1) {
                    // The flag tells the query whether the sn list should be ignored. orEmpty
                    // keeps the list argument non-null.
                    dao.queryAllTypes(sn.orEmpty(), sn.isNullOrEmpty(), shopId, userId, companyId,
                        offset, pageSize, dayTime)
                } else if (!sn.isNullOrEmpty()) {
                    if (dayTime > 0) {
                        dao.queryMediaByDay(typeNumber, sn, shopId,
                            userId, companyId, offset, pageSize, dayTime)
                    } else {
                        dao.queryMedia(typeNumber, sn, shopId, userId, companyId, offset, pageSize)
                    }
                } else {
                    if (dayTime > 0) {
                        dao.queryMediaByShopIdAndDay(typeNumber, shopId, userId,
                            companyId, offset, pageSize, dayTime)
                    } else {
                        dao.queryMediaByShopId(typeNumber, shopId, userId, companyId, offset, pageSize)
                    }
                }
            }
            callBack.invoke(data)
        }
    }

    /**
     * The callback's parameter is nullable, so callers must handle a missing record.
     */
    fun findMediaById(id: Int, callBack: (VideoInspectionEntity?) -> Unit) {
        launch {
            val data = withContext(Dispatchers.IO) {
                val entity = Database.getInstance().getVideoInspectionDao()
                    .queryMediaById(id)
                entity
            }
            callBack.invoke(data)
        }
    }

    /**
     * Collects the rows that queryDeleteMedia matches for the time value, then deletes each row's
     * file by path. After that it removes all of those rows by id in one dao.delete call.
     */
    private fun delete(sn: String?, shopId: String?, userId: String, companyId: String,
                       time: Long) {
        launch {
            withContext(Dispatchers.IO) {
                val dao = Database.getInstance().getVideoInspectionDao()
                val data = dao.queryDeleteMedia(sn, shopId,
                    userId, companyId, time)
                for (entity in data) {
                    FileUtils.delete(entity.filePath)
                }
                val keys = data.map {
                    it.id
                }
                dao.delete(keys)
            }
        }

    }

    fun findMediaByIds(ids: List<Int>, callBack: (data: List<VideoInspectionEntity>?) -> Unit) {
        launch {
            // The lookup by ids is not implemented; callBack is never invoked.
            withContext(Dispatchers.IO) {
            }
        }
    }

    /**
     * Writes the entity over its existing row by id, with no result reported.
     */
    fun updateMediaEntity(entity: VideoInspectionEntity) {
        launch {
            withContext(Dispatchers.IO) {
                Database.getInstance().getVideoInspectionDao().update(entity)
            }
        }
    }
}
