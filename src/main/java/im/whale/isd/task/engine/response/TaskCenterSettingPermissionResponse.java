/*
 * Reads a settings payload in two parts. single_setting holds one int per named switch, and
 * multi_setting holds string lists such as the grade list. Gson's @SerializedName maps each
 * PascalCase JSON key onto a camelCase field. hasUnsuitableGrade and hasExemptGrade then look for
 * specific entries in that grade list.
 */
package im.whale.isd.task.engine.response;

import com.google.gson.annotations.SerializedName;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskCenterSettingPermissionResponse extends RestResponse {
    public SingleSetting single_setting;
    public MultiSetting multi_setting;

    /**
     * Every SingleSetting value is an int read from its own PascalCase key; nothing in this class
     * interprets the values.
     */
    public class SingleSetting implements Serializable{
        @SerializedName("AutoRectifyTask")
        public int autoRectifyTask;
        @SerializedName("PhotosClockIn")
        public int photosClockIn;
        @SerializedName("ExaminationResultEdit")
        public int examinationResultEdit;
        @SerializedName("AutoStartRectificationTask")
        public int autoStartRectificationTask;
        @SerializedName("AllowReviewerOptional")
        public int allowReviewerOptional;
        @SerializedName("WatermarkCamera")
        public int watermarkCamera;
        @SerializedName("SignatureConfirmation")
        public int signatureConfirmation;
        @SerializedName("RectifyTaskGroup")
        public int rectifyTaskGroup;
    }

    public class MultiSetting implements Serializable{
        @SerializedName("RectificationTaskImageSource")
        public List<String> rectificationTaskImageSource = new ArrayList<>();
        @SerializedName("OnlineExaminationImageSource")
        public List<String> onlineExaminationImageSource = new ArrayList<>();
        @SerializedName("OfflineExaminationImageSource")
        public List<String> offlineExaminationImageSource = new ArrayList<>();
        /**
         * The JSON key GradeRange lands in scoreGrade, so searching the code for the key name will
         * not find this field.
         */
        @SerializedName("GradeRange")
        public List<String> scoreGrade = new ArrayList<>();
    }

    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        if(data ==null) return ;

        // Both objects stay null if data is null or initData has not run; the two has-methods
        // guard against that.
        single_setting = ModelUtils.create(data, "single_setting", SingleSetting.class);
        multi_setting =  ModelUtils.create(data, "multi_setting", MultiSetting.class);
    }

    /**
     * Returns true only when multi_setting and its grade list exist and the list holds the exact
     * string UnsuitableGrade. For example, ["ExemptGrade"] gives false here and true from
     * hasExemptGrade.
     */
    public boolean  hasUnsuitableGrade(){
        if(multi_setting !=null && multi_setting.scoreGrade!=null && multi_setting.scoreGrade.contains("UnsuitableGrade")) return true;
        return false;
    }
    /**
     * Does the same null-safe check for ExemptGrade; a null multi_setting or a null grade list
     * yields false, and so does an empty list.
     */
    public boolean  hasExemptGrade(){
        if(multi_setting !=null && multi_setting.scoreGrade!=null && multi_setting.scoreGrade.contains("ExemptGrade") ) return true;
        return false;
    }
}
