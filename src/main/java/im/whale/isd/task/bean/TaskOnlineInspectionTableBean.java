/*
 * Holds one inspection checklist table as a serializable tree: the table owns groups, each group
 * owns items, and each item may own detail rules (ItemDetail). Each level keeps its raw score next
 * to a slot for a TaskTableScoreCalculator result, and getCalculateScore prefers that result when
 * it is set. Items and details decide whether they are complete from their grade, their photo
 * requirement mode (upload_file_ng) and their remark mode (remark_type), and they cache the
 * outcome in flag fields each time they are asked. Red-line rule texts are built from localized
 * string resources. Copies are made either shallowly through clone or deeply through a Gson JSON
 * round trip.
 */
package im.whale.isd.task.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import im.whale.isd.R;
import im.whale.isd.common.bean.CaptureBean;
import im.whale.isd.common.utils.StringUtils;
import im.whale.isd.task.utils.TaskTableScoreCalculator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Group, Item and ItemDetail are inner (non-static) classes, so code outside this bean needs an
 * instance of it to create them with new; the small value types above them are static and can be
 * created on their own.
 */
public class TaskOnlineInspectionTableBean implements Serializable,Cloneable {

    public static class CheckDevice implements Serializable {
        public String sn;
        public String name;
    }

    /**
     * One photo or file attached to an Item through check_files, tagged with the serial number and
     * name of the device it came from.
     */
    public static class DeviceImg implements Serializable {
        public String file_type;
        public String file;
        public String sn;
        public String device_name;

        @Override
        public String toString() {
            // Only sn and file are printed; file_type and device_name are left out, so log output
            // cannot tell two entries apart when they differ only in those fields.
            return "DeviceImg{" +
                    "sn='" + sn + '\'' +
                    ", file='" + file + '\'' +
                    '}';
        }

        /**
         * Copies file into url and file_type into type; sn and device_name are not carried over,
         * so code that still needs the device after converting must keep the original DeviceImg.
         */
        public CaptureBean transformToCaptureImageBean(){
            CaptureBean captureImageBean = new CaptureBean();
            captureImageBean.url = this.file;
            captureImageBean.type = this.file_type;
            return captureImageBean;
        }
    }

    public static class Creater implements Serializable {
        public String id;
        public String name;
        public String avatar;
    }

    /**
     * File reference used by ItemDetail's check lists and by the last-failure file lists; it has
     * no device fields, unlike DeviceImg.
     */
    public static class FileInfo implements Serializable {
        public String file_type;
        public String file;

        /**
         * Same mapping as DeviceImg.transformToCaptureImageBean: file becomes url and file_type
         * becomes type.
         */
        public CaptureBean transformToCaptureBean(){
            CaptureBean captureImageBean = new CaptureBean();
            captureImageBean.url = this.file;
            captureImageBean.type = this.file_type;
            return captureImageBean;
        }
    }

    /**
     * Annotation attachment; it stores its location in url rather than file and has no conversion
     * to CaptureBean.
     */
    public static class AnnotateFile implements Serializable {
        public String file_type;
        public String url;
    }

    /**
     * The four int fields hold the same values that getRedItemRuleInfo takes as arguments, but
     * that method does not read this object, so callers must pass them one by one; isEffect starts
     * false and nothing in this bean sets it.
     */
    public static class RedItemRule implements Serializable,Cloneable{
        public int condition_score_limit;
        public int condition_rule;
        public int result_effect_category;
        public int result_score_category;
        public boolean isEffect = false;
    }

    /**
     * A named section of the table; total_score and score are the raw values, while groupMinScore
     * and groupRedScore default to 0 until other code fills them.
     */
    public class Group implements Serializable {

        public long id;
        public String name;
        public int total_score;
        public int score;
        /**
         * 当前组最小分
         */
        public int groupMinScore = 0;
        public List<Item> items;

        /**
         * 当前组的总分数
         */
        public int groupRedScore = 0;

        public TaskTableScoreCalculator.GroupScore calculateScore;

        /**
         * Works on the argument, not on the receiver: it writes the group to JSON and parses it
         * back, so the returned group and its items share no list objects with the input, and any
         * field Gson does not serialize comes back with its default value.
         */
        public Group deepCopy(Group group){
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(group),Group.class);
        }

        /**
         * Printing items calls Item.toString on each element, so the output of one group can grow
         * long when it has many items with files.
         */
        @Override
        public String toString() {
            return "Group{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", items=" + items +
                    '}';
        }
    }

    /**
     * A checklist entry; its grade, upload_file_ng and remark_type together decide which evidence
     * is required, and its optional details list holds the finer rules that getCompletedRuleCount
     * and getCompletedScoreValue walk over.
     */
    public class Item implements Serializable,Cloneable {

        public int edit_score;

        public static final int EDIT_SCORE_FREE = 1;
        public static final int EDIT_SCORE_FORBIDDEN = 2;
        public static final int EDIT_SCORE_QUALIFIED_FREE = 3;
        public static final int EDIT_SCORE_UNQUALIFIED_FREE = 4;

        /*
         *标记几条记录
         */
        public int count;
        public String name;
        public long id;
        public int score;

        /**
         * The methods below compare grade with the literals 1 and 2, which equal GRADE_QUALIFIED
         * and GRADE_UNQUALIFIED; a grade of GRADE_NOT_APPLICABLE (3) falls into their else
         * branches, and a grade of 0 or below is treated as not graded yet.
         */
        public static final int GRADE_QUALIFIED = 1;
        public static final int GRADE_UNQUALIFIED = 2;
        public static final int GRADE_NOT_APPLICABLE = 3;

        public int grade;
        public List<Integer> grade_range;
        public int total_score;
        public String desc;
        public String comments;
        public String annotate;
        /**
         * Read by getMinItemScore and getMaxItemScore as either one value or a two-element pair
         * whose first element is the minimum and whose second is the maximum.
         */
        public List<Integer> score_range;
        public List<DeviceImg> check_files;
        // Cameras the item is checked on, in the order of the shop's device pages.
        public List<CheckDevice> check_devices;
        /*1-必须拍照 2-无需拍照 3-合格必须拍照 4-不合格必须拍照*/
        public int upload_file_ng;
        public int status;
        public List<String> standard_files;
        public boolean isCompleted = false;
        public boolean checkResultExpand = true;
        public boolean annotationExpand = true;
        public List<ItemDetail> details;

        public double weight;
        public int transform_score;
        public int transform_total_score;
        /**
         * 注释文件
         */
        public List<AnnotateFile> annotate_files;

        public String last_fail_comments;
        public List<FileInfo> last_fail_check_files;

        public int proc_type;
        public String proc_id;

        public RedItemRule red_item_rule;

        public boolean isSelect = false;

        public boolean isSelectNotApply = false;

        /**
         * 不合格项图片是否上传完成
         */
        public boolean isImageUploadFinish = false;

        /**
         * 不合格项备注是否上传完成
         */
        public boolean isRemarkUploadFinish = false;

        /**
         * Read by isUploadRemark and getRemarkCompletedStatus: 1 means a remark is always
         * required, 2 means never, 3 means only when grade is 1, and 4 means only when grade is 2.
         */
        public int remark_type;

        /**
         * Set only through setUpload_file; isUpload_file() does not read it and derives its answer
         * from upload_file_ng and grade instead.
         */
        public boolean upload_file;


        public long result_item_id;
        public boolean last_grade_fail = false;

        /**
         * 总分是否计入已核分值
         * 1：加
         * 2：减
         * 3：乘
         */
        public int score_type = 1;


        /**
         * 当前最低分
         */
        public int itemMinimumScore = 0;


        public TaskTableScoreCalculator.CheckListItemScore calculateScore;
        /**
         * 该项分值 (未重新计算的总分)
         */
        public int itemRedScore = 0;

        /**
         * 一级项是否有三级项被标记
         */
        public boolean haveDetailMarked = false;


        /**
         * Returns the calculator's score once a TaskTableScoreCalculator result has been attached,
         * and the raw score before that, so callers get a usable number either way.
         */
        public int getCalculateScore() {
            return calculateScore != null ? calculateScore.getCalculateScore() : score;
        }

        /**
         * Maps the photo mode to whether photos are required right now; for example mode 4 with
         * grade 2 gives true, while the same mode with grade 1 gives false. Any mode outside 1 to
         * 4 gives false.
         */
        public boolean isUpload_file() {
            boolean isUpload = false;
            switch(upload_file_ng){
                case 1:
                    isUpload = true;
                    break;
                case 2:
                    isUpload = false;
                    break;
                case 3:
                    isUpload = (grade == 1);
                    break;
                case 4:
                    isUpload = (grade == 2);
                    break;
                default:
                    break;
            }
            return isUpload;
        }

        /**
         * With score_range [0, 10] this returns 10, and with [5] it returns 5; a null or empty
         * range, or one with more than two elements, gives 0.
         */
        public int getMaxItemScore(){
            int maxScore = 0;
            if(score_range != null && score_range.size() > 0){
                if(score_range.size() == 1){
                    maxScore = score_range.get(0);
                }else if(2 == score_range.size()){
                    maxScore = score_range.get(1);
                }
            }
            return maxScore;
        }

        /**
         * Takes the first element of score_range whatever its length, so [5] yields 5 here and
         * also 5 from getMaxItemScore; null or empty yields 0.
         */
        public int getMinItemScore(){
            int minScore = 0;
            if(score_range != null && score_range.size() > 0){
                minScore = score_range.get(0);
            }
            return minScore;
        }

        /**
         * Only stores the flag; it does not change what isUpload_file() returns, because that
         * getter ignores this field.
         */
        public void setUpload_file(boolean upload_file) {
            this.upload_file = upload_file;
        }

        public void setIsSelectNotApply(boolean isSelectNotApply) {
            this.isSelectNotApply = isSelectNotApply;
        }

        /**
         * Fills the four placeholders of task_center_item_red_rule_android with: a label for
         * conditionRule (1 task_offline_detailed_rules, 2 task_check_item_total, 3 task_pop_tab),
         * the limit as text, a label for resultEffectCategory (the same three plus 4
         * task_center_inspection), and either "0" (resultScoreCategory 1) or the
         * task_center_min_score label (resultScoreCategory 2).
         */
        public String getRedItemRuleInfo(int conditionRule, int conditionScoreLimit, int resultEffectCategory, int resultScoreCategory) {
            // 未命中的分支依次落入后续分支，全部未命中时返回空串
            switch (conditionRule) {
                case 1:
                    // The inner switches repeat the same label mapping for resultEffectCategory;
                    // because each inner case returns only when resultScoreCategory is 1 or 2, the
                    // fall-through can only lead on to the default and the empty result, never to
                    // another text.
                    switch (resultEffectCategory) {
                        case 1:
                            // Example: conditionRule 1, limit 60, effect 1, score category 1 gives
                            // the template filled with the task_offline_detailed_rules label,
                            // "60", the same label again and "0".
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules), StringUtils.getString(R.string.task_center_min_score));
                        case 2:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),StringUtils.getString(R.string.task_center_min_score));
                        case 3:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),StringUtils.getString(R.string.task_center_min_score));
                        case 4:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),StringUtils.getString(R.string.task_center_min_score));
                    }
                case 2:
                    switch (resultEffectCategory) {
                        case 1:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules), StringUtils.getString(R.string.task_center_min_score));
                        case 2:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),StringUtils.getString(R.string.task_center_min_score));
                        case 3:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),StringUtils.getString(R.string.task_center_min_score));
                        case 4:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),StringUtils.getString(R.string.task_center_min_score));
                    }
                case 3:
                    switch (resultEffectCategory) {
                        case 1:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),StringUtils.getString(R.string.task_center_min_score));
                        case 2:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),StringUtils.getString(R.string.task_center_min_score));
                        case 3:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),StringUtils.getString(R.string.task_center_min_score));
                        case 4:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),StringUtils.getString(R.string.task_center_min_score));
                    }
                // Any conditionRule other than 1 to 3 goes straight here, so the method returns an
                // empty string without building any text.
                default: break;
            }
            return "";
        }

        /**
         * Each call to detail.getCompletedStatus() recomputes and overwrites that detail's
         * isCompleted and upload flags, so counting also refreshes the cached state of every
         * detail; a null details list counts as 0.
         */
        public int getCompletedRuleCount() {
            int count = 0;
            if (details == null) return count;
            for (ItemDetail detail : details) {
                if(detail.getCompletedStatus()) count += 1;
            }
            return count;
        }

        /**
         * Formats as completed over total, for example "2 / 5" when two of five details pass; with
         * no details list it gives "0 / 0".
         */
        public String getCompletedRule() {
            return getCompletedRuleCount()+" / "+(details == null?0:details.size());
        }

        /**
         * Sums the raw score of every detail, not getCalculateScore(), so calculator adjustments
         * attached to the details are not reflected here.
         */
        public int getCompletedScoreValue() {
            int score = 0;
            if (details == null) return score;
            for (ItemDetail detail: details) {
                score += detail.score;
            }
            return score;
        }
        /**
         * Same raw sum as getCompletedScoreValue but paired with the given total, for example
         * detail scores 3 and 4 with totalScore 10 give "7 / 10"; a null details list gives "0 /
         * 10".
         */
        public String getCompletedScore(int totalScore) {
            int score = 0;
            if (details == null) return score + " / " +totalScore;
            for (ItemDetail detail: details) {
                score += detail.score;
            }
            return score + " / " +totalScore;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", count=" + count +
                    ", score=" + score +
                    ", grade=" + grade +
                    ", desc='" + desc + '\'' +
                    ", comments='" + comments + '\'' +
                    ", standard_files=" + standard_files +
                    ", check_files=" + check_files +
                    ", status=" + status +
                    ", isCompleted=" + isCompleted +
                    '}';
        }

        /**
         * Like Group.deepCopy, it copies the argument through a JSON round trip and ignores the
         * receiver, so the copy's lists, details and calculateScore are new objects.
         */
        public Item deepCopy(Item item){
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(item),Item.class);
        }
        /**
         * Returns whether the remark requirement is met and stores the same answer in
         * isRemarkUploadFinish, so the flag always mirrors the last call.
         */
        public boolean getRemarkCompletedStatus(){
            if (grade <=0){//不需要判断是否合格
                isRemarkUploadFinish = false;
                return false;
            }
            // For modes 3 and 4 the remark is needed only for the matching grade; for example mode
            // 3 with grade 2 passes with no comments, while mode 3 with grade 1 passes only if
            // comments is non-empty.
            switch (remark_type){
                case 3:
                    if (grade ==1){
                        isRemarkUploadFinish = !TextUtils.isEmpty(comments);
                        return !TextUtils.isEmpty(comments);
                    }else {
                        isRemarkUploadFinish = true;
                        return true;
                    }
                case 4:
                    if (grade ==2){
                        isRemarkUploadFinish = !TextUtils.isEmpty(comments);
                        return !TextUtils.isEmpty(comments);
                    }else {
                        isRemarkUploadFinish = true;
                        return true;
                    }

                case 2:
                    isRemarkUploadFinish = true;
                    return true;
                case 1:
                    isRemarkUploadFinish = !TextUtils.isEmpty(comments);
                    return !TextUtils.isEmpty(comments);
            }
            // Reached when remark_type is 0 or any value outside 1 to 4, so such an item never
            // counts as remark-complete; ItemDetail treats 0 differently.
            isRemarkUploadFinish = false;
            return false;
        }
        /**
         * Returns whether the photo requirement is met and stores the answer in
         * isImageUploadFinish; an ungraded item (grade 0 or below) is never complete.
         */
        public boolean getImageCompletedStatus(){
            if (grade <=0){//不需要判断是否合格
                isImageUploadFinish = false;
                return false;
            }
            // Replaces a null list with an empty one on the item itself, so after this call
            // check_files is never null.
            if (check_files == null){
                check_files = new ArrayList<>();
            }
            // 不计入 task_add_file_item 类型的条目
            int fileCount = 0;
            // Example: two entries, one typed task_add_file_item and one real photo, give
            // fileCount 1; a list holding only entries of that type counts as zero photos.
            for (DeviceImg img : check_files){
                if (!TextUtils.equals("task_add_file_item", img.file_type)) fileCount++;
            }
            // Photo modes follow the same pattern as the remark modes: 1 needs at least one
            // counted file, 2 needs none, 3 and 4 need one only for grade 1 and grade 2
            // respectively, and any other mode falls through to false.
            switch (upload_file_ng){
                case 3:
                    if (grade ==1){
                        isImageUploadFinish = fileCount > 0;
                        return fileCount > 0;
                    }else {
                        isImageUploadFinish = true;
                        return true;
                    }
                case 4:
                    if (grade ==2){
                        isImageUploadFinish = fileCount > 0;
                        return fileCount > 0;
                    }else {
                        isImageUploadFinish = true;
                        return true;
                    }

                case 2:
                    isImageUploadFinish = true;
                    return true;
                case 1:
                    isImageUploadFinish = fileCount > 0;
                    return fileCount > 0;
            }
            isImageUploadFinish = false;
            return false;
        }

        /**
         * Because of the short-circuit &&, the remark check runs only when the image check passes,
         * so after a failed image check isRemarkUploadFinish keeps whatever value it had before.
         */
        public boolean getCompletedStatus() {
            isCompleted = getImageCompletedStatus() && getRemarkCompletedStatus();
            return isCompleted;
        }


        /**
         * Shallow copy from Object.clone: lists such as check_files, details and score_range, and
         * the calculateScore object, stay shared with the original, so changing them through the
         * clone also changes the source.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }


        /**
         * Same mapping as isUpload_file but driven by remark_type; for example mode 3 with grade 1
         * gives true, and any unknown mode gives false.
         */
        public boolean isUploadRemark() {
            boolean isUpload = false;
            switch(remark_type){
                case 1:
                    isUpload = true;
                    break;
                case 2:
                    isUpload = false;
                    break;
                case 3:
                    isUpload = (grade == 1);
                    break;
                case 4:
                    isUpload = (grade == 2);
                    break;
                default:
                    break;
            }
            return isUpload;
        }
    }

    /**
     * A detail rule under an Item; it repeats the item's grading, photo and remark logic but keeps
     * its photos in check_file_list (FileInfo) rather than in DeviceImg entries.
     */
    public class ItemDetail implements Serializable,Cloneable  {
        public long id;
        public String name;
        public int edit_score;
        public int score;
        public int grade;
        public List<Integer> grade_range;

        public String desc;
        public String comments;
        public String annotate;
        public List<Integer> score_range;
        public List<FileInfo> check_file_list; // 当前item的任务上传，还未选择，没有operation
        public List<FileInfo> local_check_file_list = new ArrayList<>(); // 当前本地添加item的任务上传，还未选择，没有operation
        /**
         * Plain strings, separate from check_file_list; the completion checks in this class read
         * only check_file_list.
         */
        public List<String> check_files;
        public List<String> standard_files;
        public int status;
        public boolean isCompleted = false;
        public boolean checkResultExpand = true;
        public boolean annotationExpand = true;
        public boolean isSelected = true;
        public boolean isSelect = false;
        /**
         * 注释文件
         */
        public List<AnnotateFile> annotate_files;

        public String last_fail_comments;
        public List<FileInfo> last_fail_check_files;

        /**
         * ture 执行结果 false 已忽略
         */
        public boolean last_grade_fail = false;

        public String proc_id;
        public int proc_type;

        //1-必须拍照 2-无需拍照 3-合格必须拍照 4-不合格必须拍照
        public int upload_file_ng;

        public boolean upload_file;

        public boolean isImageUploadFinish = false;
        public boolean isRemarkUploadFinish = false;

        public long result_item_id;

        /**
         * 总分是否计入已核分值
         * 1：加
         * 2：减
         * 3：乘
         */
        public int score_type = 1;


        //检查规则中红线项目属性
        public int count;
        public RedItemRule red_item_rule;
        public int redScore = 999999;
        public TaskTableScoreCalculator.CheckListItemDetailScore calculateScore;


        public int remark_type;

        public double weight;
        public double transform_score;

        public String immerse_id = "";

        /**
         * Calculator score when one is attached, otherwise the raw score, matching
         * Item.getCalculateScore.
         */
        public int getCalculateScore(){
            return calculateScore != null ? calculateScore.getCalculateScore() : score;
        }

        /**
         * Same photo-mode mapping as Item.isUpload_file; it ignores the upload_file field set by
         * setUpload_file.
         */
        public boolean isUpload_file() {
            boolean isUpload = false;
            switch(upload_file_ng){
                case 1:
                    isUpload = true;
                    break;
                case 2:
                    isUpload = false;
                    break;
                case 3:
                    isUpload = (grade == 1);
                    break;
                case 4:
                    isUpload = (grade == 2);
                    break;
                default:
                    break;
            }
            return isUpload;
        }

        public void setUpload_file(boolean upload_file) {
            this.upload_file = upload_file;
        }

        /**
         * Same label mapping and fall-through as Item.getRedItemRuleInfo; a combination outside
         * the handled ranges yields an empty string.
         */
        public String getRedItemRuleInfo(int conditionRule, int conditionScoreLimit, int resultEffectCategory, int resultScoreCategory) {
            // 未命中的分支依次落入后续分支，全部未命中时返回空串
            switch (conditionRule) {
                case 1:
                    switch (resultEffectCategory) {
                        case 1:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),StringUtils.getString(R.string.task_center_min_score));
                        case 2:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),StringUtils.getString(R.string.task_center_min_score));
                        case 3:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),StringUtils.getString(R.string.task_center_min_score));
                        case 4:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_offline_detailed_rules),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),StringUtils.getString(R.string.task_center_min_score));
                    }
                case 2:
                    switch (resultEffectCategory) {
                        case 1:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),StringUtils.getString(R.string.task_center_min_score));
                        case 2:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),StringUtils.getString(R.string.task_center_min_score));
                        case 3:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),StringUtils.getString(R.string.task_center_min_score));
                        case 4:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_check_item_total),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),StringUtils.getString(R.string.task_center_min_score));
                    }
                case 3:
                    switch (resultEffectCategory) {
                        case 1:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_offline_detailed_rules),StringUtils.getString(R.string.task_center_min_score));
                        case 2:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_check_item_total),StringUtils.getString(R.string.task_center_min_score));
                        case 3:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_pop_tab),StringUtils.getString(R.string.task_center_min_score));
                        case 4:
                            if(resultScoreCategory == 1) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),"0");
                            else if(resultScoreCategory == 2) return StringUtils.getString(R.string.task_center_item_red_rule_android,StringUtils.getString(R.string.task_pop_tab),conditionScoreLimit+"",StringUtils.getString(R.string.task_center_inspection),StringUtils.getString(R.string.task_center_min_score));
                    }
                default: break;
            }
            return "";
        }


        /**
         * Differs from the Item version in one case: remark_type 0 counts as satisfied here, so a
         * detail with no remark mode set can complete while an Item with mode 0 cannot.
         */
        public boolean getRemarkCompletedStatus(){
            if (grade <=0){//不需要判断是否合格
                isRemarkUploadFinish = false;
                return false;
            }
            switch (remark_type){
                case 3:
                    if (grade ==1){
                        isRemarkUploadFinish = !TextUtils.isEmpty(comments);
                        return !TextUtils.isEmpty(comments);
                    }else {
                        isRemarkUploadFinish = true;
                        return true;
                    }
                case 4:
                    if (grade ==2){
                        isRemarkUploadFinish = !TextUtils.isEmpty(comments);
                        return !TextUtils.isEmpty(comments);
                    }else {
                        isRemarkUploadFinish = true;
                        return true;
                    }
                case 2:
                // Shares the branch with mode 2, so 0 and 2 both mean no remark is needed.
                case 0:
                    isRemarkUploadFinish = true;
                    return true;
                case 1:
                    isRemarkUploadFinish = !TextUtils.isEmpty(comments);
                    return !TextUtils.isEmpty(comments);
            }
            isRemarkUploadFinish = false;
            return false;
        }


        /**
         * Unlike Item, this reads check_file_list, counts every entry without filtering by
         * file_type, and leaves a null list as null; a null or empty list fails every mode that
         * needs a photo, and local_check_file_list is not consulted.
         */
        public boolean getImageCompletedStatus(){
            if (grade <=0){//不需要判断是否合格
                isImageUploadFinish = false;
                return false;
            }
            switch (upload_file_ng){
                case 3:
                    if (grade ==1){
                        isImageUploadFinish = check_file_list != null && check_file_list.size() > 0;
                        return check_file_list != null && check_file_list.size() > 0;
                    }else {
                        isImageUploadFinish = true;
                        return true;
                    }
                case 4:
                    if (grade ==2){
                        isImageUploadFinish = check_file_list != null && check_file_list.size() > 0;
                        return check_file_list != null && check_file_list.size() > 0;
                    }else {
                        isImageUploadFinish = true;
                        return true;
                    }

                case 2:
                    isImageUploadFinish = true;
                    return true;
                case 1:
                    isImageUploadFinish = check_file_list != null && check_file_list.size() > 0;
                    return check_file_list != null && check_file_list.size() > 0;
            }
            isImageUploadFinish = false;
            return false;
        }

        /**
         * Short-circuits like Item.getCompletedStatus, so the remark check and its flag update are
         * skipped when the image check fails; Item.getCompletedRuleCount relies on this result for
         * each detail.
         */
        public boolean getCompletedStatus() {
            isCompleted = getImageCompletedStatus() && getRemarkCompletedStatus();
            return isCompleted;
        }
        /**
         * Maps remark_type and grade to whether a remark is needed; unlike
         * getRemarkCompletedStatus it returns false for mode 0.
         */
        public boolean isUploadRemark() {
            boolean isUpload = false;
            switch(remark_type){
                case 1:
                    isUpload = true;
                    break;
                case 2:
                    isUpload = false;
                    break;
                case 3:
                    isUpload = (grade == 1);
                    break;
                case 4:
                    isUpload = (grade == 2);
                    break;
                default:
                    break;
            }
            return isUpload;
        }
        /**
         * Same range rule as Item.getMaxItemScore: the single element, the second of two, or 0
         * otherwise.
         */
        public int getMaxItemScore(){
            int maxScore = 0;
            if(score_range != null && score_range.size() > 0){
                if(score_range.size() == 1){
                    maxScore = score_range.get(0);
                }else if(2 == score_range.size()){
                    maxScore = score_range.get(1);
                }
            }
            return maxScore;
        }

        /**
         * First element of score_range, or 0 when the range is null or empty.
         */
        public int getMinItemScore(){
            int minScore = 0;
            if(score_range != null && score_range.size() > 0){
                minScore = score_range.get(0);
            }
            return minScore;
        }

        @Override
        public String toString() {
            return "ItemDetail{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    '}';
        }

        /**
         * JSON round trip of the argument, so the returned detail has its own file lists and
         * calculateScore object.
         */
        public ItemDetail deepCopy(ItemDetail itemDetail){
            Gson gson = new Gson();
            return gson.fromJson(gson.toJson(itemDetail),ItemDetail.class);
        }

        /**
         * Shallow copy: lists and the calculator object remain shared with the original detail.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }





    public long id;
    public String name; // 检查标准名称
    public boolean isSelect;
    public long create_time;
    public long update_time;
    public Creater creater;
    public String signInSelf = ""; //去签到签名
    public String signatureInspector = ""; //检查人签名
    public String signatureCharge = ""; //负责人签名
    public long signatureTime = 0;
    public long recordCreateTime = 0; //记录创建时间
    public long recordUpdateTime = 0; //记录更新时间
    public String shopId = ""; // 门店或仓库id
    public String shopName = ""; // 门店或仓库name
    public int total_score;
    public int calculation = 1;
    public List<Group> groups;
    public int need_transform_score;
    /**
     * Starts as an empty list, whereas Item.grade_range and ItemDetail.grade_range start as null
     * until data fills them.
     */
    public List<Integer> grade_range = new ArrayList<>();

    public int recordId = 0; //记录id
    public boolean isTableSelect = false; //表是否选中

    /*
     * 记录得分
     */
    public int tableRedScore = 0;

    /**
     * Table-level calculator result; like the item and group slots it is null until other code
     * attaches one.
     */
    public TaskTableScoreCalculator.TableScore calculateScore;

    public String taskInspectionSignature = ""; //检查人签名
    public String taskResponsibleSignature = ""; //负责人签名

    /**
     * Joins the group names with commas, for example groups "A" and "B" give "A,B"; a null name
     * appears as "null".
     */
    public String getCheckItems(){
        StringBuilder stringBuilder = new StringBuilder("");
        if(groups != null && groups.size() > 0){
            for (Group group :groups){
                stringBuilder.append(group.name).append(",");
            }
            // Drops the trailing comma added after the last name; this is safe because the branch
            // only runs when at least one group was appended.
            return stringBuilder.substring(0,stringBuilder.toString().length() - 1);
        }else return "";
    }

    /**
     * Shallow copy of the table: the groups list and every Group in it are shared with the
     * original, so a deep copy needs the Gson-based deepCopy methods on the nested types.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
