package im.whale.isd.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface VideoInspectionDao {

    /**
     * REPLACE overwrites rows with an existing id. The returned list holds one row id per entity,
     * in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMediaList(entity: List<VideoInspectionEntity>): MutableList<Long>

    /**
     * With no conflict strategy, inserting an id that already exists throws instead of replacing
     * the row.
     */
    @Insert
    fun insertMedia(mediaEntity: VideoInspectionEntity): Long

    @Update
    fun update(entity: VideoInspectionEntity)

    @Update
    fun updateMediaList(entity: List<VideoInspectionEntity>)

    /**
     * Only type 1 rows match, so an id that belongs to another type returns null.
     */
    @Query(value = "select * from videoMediaTable where id=:id  and type==1  order by createTime desc, createDay desc, shopId , updateTime desc")
    fun queryMediaById(id: Int): VideoInspectionEntity?

    @Query(value = "select * from videoMediaTable where id in (:mediaIds) and type==1  order by createTime desc, createDay desc, shopId , updateTime desc")
    fun queryMediaByIds(mediaIds: List<Int>): MutableList<VideoInspectionEntity>

    /**
     * Results are newest createTime first. Ties fall to createDay, then shopId, then the latest
     * updateTime.
     */
    @Query(value = "select * from videoMediaTable where type=:type and sn=:sn and userId=:userId and companyId=:companyId order by createTime desc, createDay desc,shopId, updateTime desc")
    fun queryLastMediaByDay(
        type: Int,
        sn: String,
        shopId: String,
        userId: String,
        companyId: String
    ): MutableList<VideoInspectionEntity>

    /**
     * The limit skips offset rows and then returns up to limitSize rows. For example, offset 20
     * with limitSize 10 gives rows 21 to 30 of this ordering.
     */
    @Query(value = "select * from videoMediaTable where type=:type and sn=:sn and userId=:userId and companyId=:companyId and createDay=:dayTime order by createTime desc, createDay desc,shopId, updateTime desc limit :offset, :limitSize ")
    fun queryMediaByDay(
        type: Int,
        sn: String,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int,
        dayTime: Long
    ): MutableList<VideoInspectionEntity>

    @Query(value = "select * from videoMediaTable where type=:type and sn in (:sn) and userId=:userId and companyId=:companyId  and createDay=:dayTime  order by createTime desc, createDay desc,shopId, updateTime desc limit :offset, :limitSize ")
    fun queryMediaByDay(
        type: Int,
        sn: List<String>,
        shopId: String?,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int,
        dayTime: Long
    ): MutableList<VideoInspectionEntity>


    @Query(value = "select * from videoMediaTable where type=:type and sn=:sn and userId=:userId and companyId=:companyId order by createTime desc, createDay desc,shopId, updateTime desc limit :offset, :limitSize ")
    fun queryMedia(
        type: Int,
        sn: String,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int
    ): MutableList<VideoInspectionEntity>

    @Query(value = "select * from videoMediaTable where type=:type and sn in (:sn) and userId=:userId and companyId=:companyId order by createTime desc, createDay desc,shopId, updateTime desc limit :offset, :limitSize ")
    fun queryMedia(
        type: Int,
        sn: List<String>,
        shopId: String?,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int
    ): MutableList<VideoInspectionEntity>

    /**
     * Only the listed columns are read. isSelect and duration come back as 0, thumbnail as NULL,
     * and thumbnailData is filled from the thumbnail column. Rows are also limited to the highest
     * id for each sn among type 1 rows.
     */
    @Query(value = "select sn,shopId,userId,companyId,createTime,fileName,ext,fileSize,sourceType,url,type,createDay,filePath,id,0 as isSelect,NULL as thumbnail,thumbnail as thumbnailData,0 as duration from videoMediaTable where type=1 and  shopId=:shopId and userId=:userId and companyId=:companyId  and id in (select max(id) from videoMediaTable where type=1 group by sn )")
    fun queryMediaByShopId(
        type: Int,
        shopId: String,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int
    ): MutableList<VideoInspectionEntity>

    @Query(value = "select * from videoMediaTable where type=:type and shopId=:shopId and userId=:userId and createDay=:dayTime  and companyId=:companyId order by createTime desc, createDay desc,shopId, updateTime desc limit :offset, :limitSize ")
    fun queryMediaByShopIdAndDay(
        type: Int,
        shopId: String,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int,
        dayTime: Long
    ): MutableList<VideoInspectionEntity>


    /**
     * Rows come oldest first, at most 100 at a time.
     */
    @Query("select * from videoMediaTable where type=1 and userId=:userId and companyId=:companyId and sn==:sn and shopId==:shopId order by createTime asc limit 0,100")
    fun queryDeleteMedia(sn: String, shopId: String, userId: String, companyId: String, endTime: Long): MutableList<VideoInspectionEntity>

    @Query("select * from videoMediaTable where type=1  and userId=:userId and companyId=:companyId and sn==:sn and   shopId==:shopId order by createTime")
    fun queryMedia(sn: String, shopId: String, userId: String, companyId: String): MutableList<VideoInspectionEntity>

    @Query("select * from videoMediaTable where type=1  and userId=:userId and companyId=:companyId and sn==:sn and shopId==:shopId and createTime in (:startTime,:endTime) order by createTime")
    fun queryMedia(sn: String, shopId: String, userId: String, companyId: String, startTime: Long, endTime: Long): MutableList<VideoInspectionEntity>

    @Query(value = "delete from videoMediaTable where id =:mediaId")
    fun delete(mediaId: Int)

    @Query(value = "delete from videoMediaTable where id in (:mediaIds)")
    fun delete(mediaIds: List<Int>)
}
