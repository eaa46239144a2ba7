/*
 * One row of a multi-type list adapter: getItemType returns the stored itemType, which the adapter
 * uses to choose the row layout, so itemType must be set before the row is shown. The row also
 * holds the source table, completion and selection flags, and an optional TaskTableResult summary.
 */
package im.whale.isd.task.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskEvaluationTableData implements Serializable, MultiItemEntity {
    public String title;
    public long tableId;
    public String tableName;
    public boolean isComplete;
    public boolean isSelect;
    public int itemType;
    public TaskOnlineInspectionTableBean data;
    public boolean isShowNotApply = false;
    public boolean isShowRemit = false;

    public List<Integer> grade_range = new ArrayList<>();

    public TaskTableResult result;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Score summary; several counts appear under two names, such as passNumber and pass_count, and
     * each name is a separate field.
     */
    public class TaskTableResult implements Serializable {
        public int score;
        public int totalScore;
        public int totalItems;
        public int completeItems;
        public int passNumber;
        public int pass_count;
        public int unsuitableNumber;
        public int unsuitable;
        public int remitNumber;
        public int remitCount;
        public int failNumber;
        public int fail_count;
        public float passRate;
        public float remitRate;
        public float unsuitableRate;
        public float failRate;
        /**
         * Starts at -9999 rather than zero, so an untouched value can be told apart from a real
         * score of zero.
         */
        public int tableRedScore = -9999;
    }

}
