/*
 * Holds a page of captures with a total count, both read from data by initData, and groups the
 * captures by formatted time. getCategoryListByFormat formats each capture's timestamp with
 * TimeUtils and the given pattern. It then puts the capture into the category with the same text,
 * creating categories in the order their text first appears.
 */
package im.whale.isd.videoDevice.engine.response;

import android.text.TextUtils;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.utils.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ListVideoCapture extends RestResponse implements Serializable {
    public int total;
    public List<CapturesBean> captures;

    public static class CapturesBean implements Serializable{

        /**
         * sn : B26E29D188284CC2
         * timestamp : 1506168101000
         * shop_id : 1002
         * create_time : 1506168111
         */

        public String sn;
        public String url;
        public long timestamp;
        public String shop_id;
        public int create_time;
    }

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            total = ModelUtils.getInt(data, "total");
            captures = ModelUtils.createList(data, "captures", CapturesBean.class);
        }
    }

    /**
     * The search runs linearly over the categories built so far, so captures need not be sorted:
     * formatted texts A, B, A give two categories, A holding the first and third captures and B
     * the second. Null or empty captures give an empty list, never null.
     */
    public List<CaptureCategory> getCategoryListByFormat(String strFormat){
        List<CaptureCategory> categoryList = new ArrayList<>();
        if(captures != null && captures.size() > 0){
            for (CapturesBean capture : captures){
                CaptureCategory captureCategory = null;
                String timeFormat = TimeUtils.getFormatTime(capture.timestamp, strFormat);
                for (CaptureCategory category : categoryList){
                    // TextUtils.equals treats two nulls as equal, so captures whose formatted text
                    // is null would share one category.
                    if(TextUtils.equals(timeFormat, category.titleTime)){
                        captureCategory = category;
                        break;
                    }
                }
                if(captureCategory == null){
                    captureCategory = new CaptureCategory();
                    captureCategory.titleTime = timeFormat;
                    captureCategory.captures.add(capture);
                    categoryList.add(captureCategory);
                }else{
                    captureCategory.captures.add(capture);
                }
            }
        }
        return categoryList;
    }

    public static class CaptureCategory implements Serializable{
        public String titleTime;
        /**
         * Starts as an empty list so a fresh category can take its first capture at once.
         */
        public List<CapturesBean> captures = new ArrayList<>();
    }
}
