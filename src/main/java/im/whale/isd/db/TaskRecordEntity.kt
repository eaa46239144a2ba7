package im.whale.isd.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tellalor.framework.model.ModelUtils

@Entity(tableName = "task_record")
class TaskRecordEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val record: String,
    @ColumnInfo(name = "task_type")
    val taskType: Int,
    @ColumnInfo(name = "user_id")
    val userId: String,
    @ColumnInfo(name = "company_id")
    val companyId: String,
    @ColumnInfo(name = "sign_in_self")
    val signInSelf: String,//巡检员
    @ColumnInfo(name = "signature_inspector")
    val signatureInspector: String,//巡检员签名
    @ColumnInfo(name = "signature_charge")
    val signatureCharge: String,//巡检负责人签名
    @ColumnInfo(name = "create_time")
    val createTime: Long,
    @ColumnInfo(name = "update_time")
    val updateTime: Long,
    @ColumnInfo(name = "signature_time")
    val signatureTime: Long,
) {
    override fun toString(): String {
        return ModelUtils.toJson(this)
    }
}
