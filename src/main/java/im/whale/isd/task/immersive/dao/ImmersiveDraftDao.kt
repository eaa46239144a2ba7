/*
 * Room access to stored immersive drafts, where userId, shopId and checkTableId together pick out
 * a draft for both loading and deleting. Inserting replaces rows on conflict, and partial updates
 * go through DraftUpdateBean.
 */
package im.whale.isd.task.immersive.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import im.whale.isd.task.immersive.bean.DraftUpdateBean
import im.whale.isd.task.immersive.bean.ImmersiveDraft

@Dao
interface ImmersiveDraftDao {
    @Query("SELECT * FROM immersivedraft")
    fun getAll(): List<ImmersiveDraft>

    /**
     * Returns null when no row matches all three keys.
     */
    @Query("SELECT * FROM immersivedraft WHERE userId = :userId and shopId = :shopId and checkTableId = :checkTableId ")
    fun loadDraftById(userId: String, shopId: String, checkTableId: String): ImmersiveDraft?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg drafts: ImmersiveDraft)

    @Query("DELETE FROM immersivedraft WHERE userId = :userId and shopId = :shopId and checkTableId = :checkTableId ")
    fun delete(userId: String, shopId: String, checkTableId: String)

    /**
     * Room treats DraftUpdateBean as a partial ImmersiveDraft and updates the row matched by its
     * primary key fields.
     */
    @Update(entity = ImmersiveDraft::class)
    fun update(draft: DraftUpdateBean)
}
