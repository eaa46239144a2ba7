/*
 * Stores, lists and removes image paths attached to a task; each row has its own id and is grouped
 * by taskId.
 */
package im.whale.isd.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface TaskRectifyDao {
    @Query("select * from task_rectify_table where taskId = :taskId")
    fun findPaths(taskId: String): List<TaskRectifyEntity>

    /**
     * REPLACE overwrites any stored row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveFile(entity: TaskRectifyEntity)

    @Query("delete from task_rectify_table where taskId = :taskId")
    fun deleteAll(taskId: String)

    /**
     * filePath is matched against the imageUrl column.
     */
    @Query("delete from task_rectify_table where taskId = :taskId and imageUrl= :filePath")
    fun deleteFile(filePath: String, taskId: String)
}
