/*
 * Stores an inspection table bean as a row in the Room table task_record. The whole bean is saved
 * as JSON in the record column, and its signatures and timestamps are also kept in separate
 * columns. Reading a row back parses that JSON and then copies the column values onto the bean.
 * Building a row stamps the times and takes the user and company ids from the current login info.
 */
package im.whale.isd.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.tellalor.framework.model.ModelUtils
import im.whale.isd.common.DataCenter
import im.whale.isd.task.bean.TaskOnlineInspectionTableBean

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

/**
 * The column values are assigned after parsing, so they replace any matching fields that came from
 * the JSON; the row id becomes recordId.
 */
fun TaskRecordEntity.asTaskOnlineInspectionTableBean() : TaskOnlineInspectionTableBean {
    val tableBean = ModelUtils.create(this.record, TaskOnlineInspectionTableBean::class.java)
    tableBean.signInSelf = this.signInSelf
    tableBean.signatureInspector = this.signatureInspector
    tableBean.signatureCharge = this.signatureCharge
    tableBean.recordCreateTime = this.createTime
    tableBean.recordUpdateTime = this.updateTime
    tableBean.signatureTime = this.signatureTime
    tableBean.recordId = this.id
    return tableBean
}

fun TaskOnlineInspectionTableBean.asEntity(recordId: Int? = null, taskType: Int) : TaskRecordEntity {
    val loginInfo = DataCenter.getInstance().loginInfo?.user_info
    // A null, zero or negative id becomes 0, so Room's autoGenerate assigns a new key on insert.
    val id = if(recordId == null || recordId <=0){0}else{recordId}
    val currentTime = System.currentTimeMillis()
    // A new row (id 0) always gets the current time. For recordId 5 with recordCreateTime 0, the
    // current time is used; otherwise the existing create time is kept.
    val createTime = if(id == 0){currentTime}else{ if(this.recordCreateTime == 0L){currentTime}else{this.recordCreateTime}}
    // The bean is changed before it is serialized, so the JSON holds the same times as the
    // columns.
    this.recordCreateTime = createTime
    this.recordUpdateTime = currentTime
    val recordStr = ModelUtils.toJson(this)
    // If there is no login info, the user and company ids are stored as empty strings.
    return TaskRecordEntity(id, recordStr, taskType, loginInfo?.id?:"", loginInfo?.company?.id?:"",signInSelf, signatureInspector, signatureCharge,createTime,currentTime,signatureTime)
}
