package im.whale.isd.task.immersive.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import im.whale.isd.task.immersive.bean.DraftUpdateBean
import im.whale.isd.task.immersive.bean.ImmersiveDraft

@Dao
interface ImmersiveDraftDao {
    @Query("SELECT * FROM immersive_draft")
    fun getAll(): List<ImmersiveDraft>

    /**
     * Returns null when no draft matches all three of user, store and check table.
     */
    @Query("SELECT * FROM immersive_draft WHERE user_id = :userId and store_id = :shopId and check_table_id = :checkTableId ")
    fun loadDraftById(userId: String, shopId: String, checkTableId: String): ImmersiveDraft?

    @Insert
    fun insertAll(vararg drafts: ImmersiveDraft)

    /**
     * Removes every draft row that matches the same three keys used to load it.
     */
    @Query("DELETE FROM immersive_draft WHERE user_id = :userId and store_id = :shopId and check_table_id = :checkTableId ")
    fun delete(userId: String, shopId: String, checkTableId: String)

    /**
     * Room matches the row by the ImmersiveDraft primary key and writes only the columns
     * DraftUpdateBean declares.
     */
    @Update(entity = ImmersiveDraft::class)
    fun update(draft: DraftUpdateBean)
}
