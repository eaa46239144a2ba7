/*
 * Reads, writes and deletes media-file rows mapped to VideoInspectionEntity. Most queries are
 * scoped by user_id and company_id and narrowed by source_type, device sn, shop, day or time
 * range. The paged lists sort newest first by create_time, then create_day, shopId and
 * update_time, and take an offset/limitSize pair, so a caller pages by raising offset by the page
 * size. The source_type-1 queries near the end sort oldest first and return whole sets or fixed
 * batches.
 */
package im.whale.isd.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface VideoInspectionDao {

    /**
     * On a primary-key clash the stored row is replaced instead of failing; the returned list
     * holds one rowId per input entity, in input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMediaList(entity: List<VideoInspectionEntity>): MutableList<Long>

    /**
     * Room's default ABORT strategy applies, so an id that already exists throws; an id of 0 lets
     * SQLite generate one, which is returned.
     */
    @Insert
    fun insertMedia(mediaEntity: VideoInspectionEntity): Long

    /**
     * Matches the stored row by primary key; if no row has that id, nothing is written or
     * inserted.
     */
    @Update
    fun update(entity: VideoInspectionEntity)

    /**
     * Each entity updates only the row with its id; ids that are not present are skipped.
     */
    @Update
    fun updateMediaList(entity: List<VideoInspectionEntity>)

    /**
     * Only server rows (source_type 1) match; with no match the result is null, otherwise it is
     * the first row of the sorted result.
     */
    @Query(value = "select * from video_inspection_entity where id=:id  and source_type==1  order by create_time desc, create_day desc, shopId , update_time desc")
    fun queryMediaById(id: Int): VideoInspectionEntity?

    @Query(value = "select * from video_inspection_entity where id in (:mediaIds) and source_type==1  order by create_time desc, create_day desc, shopId , update_time desc")
    fun queryMediaByIds(mediaIds: List<Int>): MutableList<VideoInspectionEntity>

    /**
     * There is no day filter or limit, so every row for this device and shop is returned and
     * element 0 has the latest create_time.
     */
    @Query(value = "select * from video_inspection_entity where source_type=:type and sn=:sn and shopId=:shopId and user_id=:userId and company_id=:companyId order by create_time desc, create_day desc,shopId, update_time desc")
    fun queryLastMediaByDay(
        type: Int,
        sn: String,
        shopId: String,
        userId: String,
        companyId: String
    ): MutableList<VideoInspectionEntity>

    /**
     * LIMIT :offset, :limitSize skips offset rows and returns at most limitSize; offset 40 with
     * limitSize 20 yields rows 41 to 60 of the sorted list. dayTime must equal create_day exactly.
     */
    @Query(value = "select * from video_inspection_entity where source_type=:type and sn=:sn and user_id=:userId and company_id=:companyId and create_day=:dayTime order by create_time desc, create_day desc,shopId, update_time desc limit :offset, :limitSize ")
    fun queryMediaByDay(
        type: Int,
        sn: String,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int,
        dayTime: Long
    ): MutableList<VideoInspectionEntity>

    /**
     * Paging works as in the single-device version, but rows from any sn in the list match; an
     * empty list matches no row.
     */
    @Query(value = "select * from video_inspection_entity where source_type=:type and sn in (:sn) and user_id=:userId and company_id=:companyId  and create_day=:dayTime  order by create_time desc, create_day desc,shopId, update_time desc limit :offset, :limitSize ")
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


    /**
     * Pages one device's rows across all days, using the same offset/limitSize rule as the day
     * query.
     */
    @Query(value = "select * from video_inspection_entity where source_type=:type and sn=:sn and user_id=:userId and company_id=:companyId order by create_time desc, create_day desc,shopId, update_time desc limit :offset, :limitSize ")
    fun queryMedia(
        type: Int,
        sn: String,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int
    ): MutableList<VideoInspectionEntity>

    /**
     * Pages the rows of every listed device across all days; an empty sn list yields an empty
     * page.
     */
    @Query(value = "select * from video_inspection_entity where source_type=:type and sn in (:sn) and user_id=:userId and company_id=:companyId order by create_time desc, create_day desc,shopId, update_time desc limit :offset, :limitSize ")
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
     * Every type of one device's files, for the album's All filter. A dayTime of 0 or less leaves
     * the day open.
     */
    @Query(value = "select * from video_inspection_entity where sn=:sn and user_id=:userId and company_id=:companyId and (:dayTime <= 0 or create_day=:dayTime) order by create_time desc, create_day desc,shopId, update_time desc limit :offset, :limitSize ")
    fun queryAllTypes(
        sn: String,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int,
        dayTime: Long
    ): MutableList<VideoInspectionEntity>

    /**
     * Every type of the listed devices' files, or of the shop's when byShop is set (an empty list),
     * for the task's all-photos page. A dayTime of 0 or less leaves the day open.
     */
    @Query(value = "select * from video_inspection_entity where (sn in (:sn) or (:byShop and shopId=:shopId)) and user_id=:userId and company_id=:companyId and (:dayTime <= 0 or create_day=:dayTime) order by create_time desc, create_day desc,shopId, update_time desc limit :offset, :limitSize ")
    fun queryAllTypes(
        sn: List<String>,
        byShop: Boolean,
        shopId: String,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int,
        dayTime: Long
    ): MutableList<VideoInspectionEntity>

    /**
     * Only the listed columns are read. isSelect and duration come back as 0, thumbnail as NULL,
     * and thumbnailData is filled from the thumbnail column. Rows are also limited to the highest
     * id for each sn among this shop's rows of that type.
     */
    @Query(value = "select sn,shopId,user_id,company_id,create_time,file_name,ext,file_size,source_type,url,create_day,file_path,id,0 as isSelect,NULL as thumbnail,thumbnail as thumbnail_data,0 as duration from video_inspection_entity where source_type=:type and  shopId=:shopId and user_id=:userId and company_id=:companyId  and id in (select max(id) from video_inspection_entity where source_type=:type and shopId=:shopId and user_id=:userId and company_id=:companyId group by sn ) limit :offset, :limitSize")
    fun queryMediaByShopId(
        type: Int,
        shopId: String,
        userId: String,
        companyId: String,
        offset: Int,
        limitSize: Int
    ): MutableList<VideoInspectionEntity>

    /**
     * Filters by shop instead of device, so all devices of that shop for one create_day are paged
     * together.
     */
    @Query(value = "select * from video_inspection_entity where source_type=:type and shopId=:shopId and user_id=:userId and create_day=:dayTime  and company_id=:companyId order by create_time desc, create_day desc,shopId, update_time desc limit :offset, :limitSize ")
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
     * Returns at most the 100 oldest server rows created strictly before endTime. A null sn or
     * shopId compares as NULL in SQL and never matches, so the result is then empty.
     */
    @Query("select * from video_inspection_entity where source_type=1 and user_id=:userId and company_id=:companyId and sn==:sn and shopId==:shopId and create_time < :endTime order by create_time asc limit 0,100")
    fun queryDeleteMedia(sn: String?, shopId: String?, userId: String, companyId: String, endTime: Long): MutableList<VideoInspectionEntity>

    /**
     * Returns every server row for this device and shop, oldest first, without paging.
     */
    @Query("select * from video_inspection_entity where source_type=1  and user_id=:userId and company_id=:companyId and sn==:sn and   shopId==:shopId order by create_time")
    fun queryMedia(sn: String, shopId: String, userId: String, companyId: String): MutableList<VideoInspectionEntity>

    /**
     * BETWEEN includes both ends, so rows at exactly startTime or endTime are kept; a startTime
     * above endTime yields nothing.
     */
    @Query("select * from video_inspection_entity where source_type=1  and user_id=:userId and company_id=:companyId and sn==:sn and shopId==:shopId and create_time between :startTime and :endTime order by create_time")
    fun queryMedia(sn: String, shopId: String, userId: String, companyId: String, startTime: Long, endTime: Long): MutableList<VideoInspectionEntity>

    /**
     * Deleting an id that is absent changes no row and does not fail.
     */
    @Query(value = "delete from video_inspection_entity where id =:mediaId")
    fun delete(mediaId: Int)

    /**
     * All listed ids are removed in one statement; ids with no row are ignored.
     */
    @Query(value = "delete from video_inspection_entity where id in (:mediaIds)")
    fun delete(mediaIds: List<Int>)
}
