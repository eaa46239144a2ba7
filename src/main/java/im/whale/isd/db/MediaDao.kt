/*
 * Room DAO for the media_entity table. The read queries filter by user, company, shop and device
 * sn and return the newest rows first, and the writes replace any row whose id clashes.
 */
package im.whale.isd.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface MediaDao {

    /**
     * Rows that share a create_time are ordered by update_time, newest first.
     */
    @Query("select * from media_entity where user_id = :userId and company_id = :companyId and shopId = :shopId and sn = :sn and check_list_item_id = :checkListId order by create_time DESC,update_time DESC")
    fun queryMedia(checkListId: String?, sn: String, shopId: String, userId: String, companyId: String, startTime: Long, endTime: Long): List<MediaEntity>

    /**
     * endTime is bound as the row count of LIMIT 0,n, so this returns at most the n newest rows
     * for the check list item; a value of 5 gives the five latest.
     */
    @Query("select * from media_entity where user_id = :userId and company_id = :companyId and shopId = :shopId and sn = :sn and check_list_item_id = :checkListId order by create_time DESC limit 0,:endTime")
    fun queryDeleteMedia(checkListId: String?, sn: String, shopId: String, userId: String, companyId: String, endTime: Long): List<MediaEntity>

    /**
     * Unlike queryMedia, this query has no check_list_item_id condition, so it returns the
     * device's media for every check list item.
     */
    @Query("select * from media_entity where user_id = :userId and company_id = :companyId and shopId = :shopId and sn = :sn order by create_time DESC,update_time DESC")
    fun queryAllMedia(checkListId: String?, sn: String, shopId: String, userId: String, companyId: String): List<MediaEntity>

    @Query("select * from media_entity Where id IN (:mediaIds) order by  create_time DESC,update_time DESC")
    fun queryMediaByIds(mediaIds: List<Int>): List<MediaEntity>

    /**
     * REPLACE deletes any row with the same id before inserting, and the returned values are the
     * new row ids in input order.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMediaList(entity: List<MediaEntity>): List<Long>?

    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMediaList(entity: List<MediaEntity>)


    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMedia(mediaEntity: MediaEntity): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entity: MediaEntity)


    @Query("delete from media_entity Where  id==:mediaId ")
    fun delete(mediaId: Int)


    @Query("delete from media_entity Where id IN (:mediaIds)")
    fun delete(mediaIds: List<Int>)


}
