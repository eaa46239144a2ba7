/*
 * Parcelable carrier for a table's record id, table id, name and item counts, so it can be placed
 * in an Intent or Bundle.
 */
package im.whale.isd.task.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskEvaluationTableWithScoreBean implements Parcelable {
    public int recordId;
    public long tableId;
    public String tableName;
    public int totalItemNum;
    public int finishedItemNum;//已答疑项数量

    public TaskEvaluationTableWithScoreBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: int, long, string, int, int. A
     * Parcel stores no field names, so reordering one side without the other scrambles the values.
     */
    protected TaskEvaluationTableWithScoreBean(Parcel in) {
        this.recordId = in.readInt();
        this.tableId = in.readLong();
        this.tableName = in.readString();
        this.totalItemNum = in.readInt();
        this.finishedItemNum = in.readInt();
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(recordId);
        dest.writeLong(tableId);
        dest.writeString(tableName);
        dest.writeInt(totalItemNum);
        dest.writeInt(finishedItemNum);
    }

    /**
     * Zero means the parcel contains no special objects such as file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<TaskEvaluationTableWithScoreBean> CREATOR = new Creator<TaskEvaluationTableWithScoreBean>() {
        public TaskEvaluationTableWithScoreBean createFromParcel(Parcel source) {
            return new TaskEvaluationTableWithScoreBean(source);
        }

        public TaskEvaluationTableWithScoreBean[] newArray(int size) {
            return new TaskEvaluationTableWithScoreBean[size];
        }
    };
}
