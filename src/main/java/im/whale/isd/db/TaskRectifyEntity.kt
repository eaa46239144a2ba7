/*
 * One image path of a task; the caller must supply id, since it is not generated.
 */
package im.whale.isd.db

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "task_rectify_table")
class TaskRectifyEntity(
    @NonNull
    @PrimaryKey(autoGenerate = false)
    val id: String,
    val taskId: String,
    val imageUrl: String
)
