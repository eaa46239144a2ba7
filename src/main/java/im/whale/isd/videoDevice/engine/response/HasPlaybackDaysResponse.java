/*
 * Lists, month by month, which days have playback for one sn. initData reads sn and then the array
 * under the key data inside the parsed data object into MonthHasDaysBean items. With null data
 * both fields stay null.
 */
package im.whale.isd.videoDevice.engine.response;

import com.google.gson.annotations.SerializedName;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HasPlaybackDaysResponse extends RestResponse implements Serializable{
    /**
     * MonthStart : 2016-09
     * HasPlaybackDays : [1,2,8,11,12]
     */
    public String sn;
    public List<MonthHasDaysBean> months;

    @Override
    public String toString() {
        return "HasPlaybackDaysResponse{" +
                "sn='" + sn + '\'' +
                ", months=" + months +
                '}';
    }

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            sn = ModelUtils.getString(data, "sn");
            // The array is read from the key data, not months, so renaming the field does not
            // change which key is read.
            months = ModelUtils.createList(data, "data", MonthHasDaysBean.class);
        }
    }

    /**
     * The SerializedName annotations map the keys month_start and has_playback_days onto these
     * fields when Gson parses them.
     */
    public static class MonthHasDaysBean implements Serializable {
        @SerializedName("month_start")
        public String MonthStart;
        @SerializedName("has_playback_days")
        public ArrayList<Integer> HasPlaybackDays;

        @Override
        public String toString() {
            return "MonthHasDaysBean{" +
                    "MonthStart='" + MonthStart + '\'' +
                    ", HasPlaybackDays=" + HasPlaybackDays +
                    '}';
        }
    }
}
