/*
 * Holds camera snapshots parsed from a REST response and groups them by formatted time for
 * display. initData lets the parent parse the raw response, then reads the "snapshots" array from
 * its data object into CameraShot items. getSnapshotsByDateAndFormat filters those items by a
 * millisecond window and puts each one into a SnapshotCategory keyed by its formatted time string.
 */
package im.whale.isd.videoDevice.bean;

import android.text.TextUtils;
import android.util.Log;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;
import im.whale.isd.common.utils.TimeUtils;
import im.whale.isd.videoDevice.engine.request.CameraShotRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 摄像机截图列表
 */
public class CameraShotList extends RestResponse {

    public List<CameraShot> snapshots;
    /**
     * Transient, so serializing this object leaves out the request it came from.
     */
    public transient CameraShotRequest request;

    /**
     * 按照时间和时间格式，来获取截图列表
     */
    public List<SnapshotCategory> getSnapshotsByDateAndFormat(long startTime, long endTime, String timeFormat) {
        // The result is a new empty list, not null, when snapshots is null or empty or when no
        // shot falls inside the window.
        ArrayList<SnapshotCategory> categoryList = new ArrayList<>();
        if (snapshots != null && snapshots.size() > 0) {
            for (CameraShot shot : snapshots) {
                Log.d("time", startTime + "  " + endTime + " " + shot.create_time);
                // create_time is in seconds and the bounds are in milliseconds, hence the *1000.
                // Both ends are inclusive, so a shot at 50 s matches a window that ends at 50000
                // ms.
                if (shot.create_time * 1000 >= startTime && shot.create_time * 1000 <= endTime) {
                    String format = TimeUtils.getFormatTime(shot.create_time * 1000, timeFormat);
                    SnapshotCategory snapshotCategory = null;
                    // The linear search keeps categories in the order their first shot appears,
                    // and shots inside a category keep their order from snapshots.
                    for (SnapshotCategory category : categoryList) {
                        if (TextUtils.equals(format, category.titleTime)) {
                            snapshotCategory = category;
                            break;
                        }
                    }
                    if (snapshotCategory == null) {
                        snapshotCategory = new SnapshotCategory();
                        snapshotCategory.titleTime = format;
                        snapshotCategory.snapshots.add(shot);
                        categoryList.add(snapshotCategory);
                    } else {
                        snapshotCategory.snapshots.add(shot);
                    }

                }
            }
        }
        return categoryList;
    }

    @Override
    public void initData(String data) {
        super.initData(data);
        if (this.data != null) {
            // If data is null, snapshots stays null and grouping then returns an empty list.
            snapshots = ModelUtils.createList(this.data.getAsJsonObject(), "snapshots", CameraShot.class);
        }
    }

    public static final class CameraShot implements Serializable {
        public long create_time;
        public String shop_id;
        public String image_url;
    }

    public static class SnapshotCategory implements Serializable {
        public String titleTime;
        public List<CameraShot> snapshots = new ArrayList<>();
    }
}
