/*
 * Room DAO for task_record rows. The list queries are scoped to a user and company and return rows
 * newest first by create_time.
 */
package im.whale.isd.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface TaskDao {


    @Query("select * from task_record where user_id = :userId and company_id = :companyId and task_type = :type order by create_time DESC")
    fun queryRecordByType(type: Int, userId: String, companyId: String): List<TaskRecordEntity>


    @Query("select * from task_record where user_id = :userId and company_id = :companyId order by create_time DESC")
    fun queryAll(userId: String, companyId: String): List<TaskRecordEntity>

    /**
     * id is the primary key, so the list holds at most one record, and it is empty when no row has
     * that id.
     */
    @Query("select * from task_record where id = :recordId order by create_time DESC")
    fun queryRecordById(recordId: Int): List<TaskRecordEntity>

    @Query("select * from task_record Where id IN (:recordIds) order by  create_time DESC")
    fun queryRecordByIds(recordIds: List<Int>): List<TaskRecordEntity>


    /**
     * REPLACE overwrites a row with a clashing id, while an entity whose id is 0 gets a newly
     * generated id, and that id is returned.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecordList(takeRecordEntity: List<TaskRecordEntity>): List<Long>

    @Transaction
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateRecordList(takeRecordEntity: List<TaskRecordEntity>)


    @Transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertRecord(takeRecordEntity: TaskRecordEntity): Long

    /**
     * Matches the row by primary key; if no row has that id, nothing changes.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateRecord(takeRecordEntity: TaskRecordEntity)


    @Query("delete from task_record Where  id==:recordId ")
    fun deleteRecord(recordId: Int)


    @Query("delete from task_record Where id IN (:recordIds)")
    fun deleteRecordByIds(recordIds: List<Int>)


}
