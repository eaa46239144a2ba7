/*
 * Sends upload and API tracking events to one static IWosTrack hook. The static trackWos* methods
 * report API results. An UploadPrefTrack instance follows one upload: it records its creation time
 * and a random event id, then emits "app_wos_upload_process" events for the token, upload and URL
 * steps, with durations measured from those start times. When no hook is registered, every event
 * is dropped silently.
 */
package im.whale.wos;

import im.whale.wos.http.Store;
import im.whale.wos.http.WosToken;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WOSDataTracker {

    /**
     * A null tracker is ignored, so once a hook is set, this method cannot clear it.
     */
    public static void setDataTracker(IWosTrack tracker) {
        if (tracker != null) {
            wosTrack = tracker;
        }
    }

    /**
     * The event name "api_success" and the type "wos_api_success" are both sent, with the error
     * number and message included even on success.
     */
    static void trackWosApiSuccess(String wosApiPath, int errNo, String errMsg) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("err_no", errNo);
        map.put("err_msg", errMsg);
        map.put("api_path", wosApiPath);
        map.put("type", "wos_api_success");
        trackInner("api_success", map);
    }

    static void trackWosApiError(String wosApiPath, int errNo, String errMsg) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("err_no", errNo);
        map.put("err_msg", errMsg);
        map.put("api_path", wosApiPath);
        map.put("type", "wos_api_error");
        trackInner("api_error", map);
    }

    /**
     * Every event passes through here, so an unset wosTrack discards events without error.
     */
    private static void trackInner(String event, Map<String, Object> params) {
        if (wosTrack != null) {
            wosTrack.track(event, params);
        }
    }

    /**
     * 用于打点上传文件
     */
    public static final class UploadPrefTrack {
        private final long startTime;
        private final String uploadId;
        private long startUploadTime;
        private boolean isFailedCalled = false;
        /**
         * 作用：用于记录上传文件的类型
         * value：image或者video
         */
        private final String file_type;
        /**
         * 作用：用于记录上传文件的大小
         */
        private final long fileSize;

        /**
         * A null or missing file gives a size of 0 and an empty file_type. Otherwise the path is
         * classified as "video" or "image" by UrlUtils. The start time and uploadId are fixed here
         * and shared by every event from this instance.
         */
        public UploadPrefTrack(File file) {
            startTime = System.currentTimeMillis();
            uploadId = UUID.randomUUID().toString();
            fileSize = file != null && file.exists() ? file.length() : 0;
            file_type = file != null && file.exists() ? UrlUtils.INSTANCE.isVideo(file.getAbsolutePath()) ? "video" : "image" : "";
        }

        /**
         * The duration runs from construction to token receipt. The file_name key carries the file
         * type, not a name.
         */
        public void onGetWosToken(WosToken wosToken, boolean isBackUp) {
            Map<String, Object> map = new HashMap<>();
            long duration = System.currentTimeMillis() - startTime;
            map.put("duration", duration);
            map.put("type", "wos_get_token");
            map.put("event_id", uploadId);
            map.put("extra_params", getWosInfo(wosToken, isBackUp));
            map.put("file_name", file_type);
            trackInner("app_wos_upload_process", map);
        }

        public void onStartUpload() {
            startUploadTime = System.currentTimeMillis();
        }

        /**
         * startUploadTime stays 0 until onStartUpload runs, so that call must come first for
         * duration to mean upload time; total_time always counts from construction.
         */
        public void onUploadSuccess() {
            long cur = System.currentTimeMillis();
            long duration = cur - startUploadTime;
            long total_time = cur - startTime;
            Map<String, Object> map = new HashMap<>();
            map.put("total_time", total_time);
            map.put("duration", duration);
            map.put("type", "wos_upload_success");
            map.put("content_size", fileSize);
            map.put("event_id", uploadId);
            map.put("file_name", file_type);
            trackInner("app_wos_upload_process", map);
        }

        /**
         * 只记录第一次的错误信息
         */
        public void onUploadFailed(int errno, String errmsg) {
            // Only the first failure is reported; later calls return before building any event.
            if (isFailedCalled) {
                return;
            }
            long cur = System.currentTimeMillis();
            long duration = cur - startUploadTime;
            long total_time = cur - startTime;
            Map<String, Object> map = new HashMap<>();
            map.put("total_time", total_time);
            map.put("type", "wos_upload_failed");
            map.put("duration", duration);
            map.put("err_no", errno);
            map.put("err_msg", errmsg);
            map.put("content_size", fileSize);
            map.put("event_id", uploadId);
            map.put("file_name", file_type);
            trackInner("app_wos_upload_process", map);
            isFailedCalled = true;
        }

        /**
         * Reports only the total time from construction; no separate upload duration is included.
         */
        public void onGetWosUrl(String result) {
            long cur = System.currentTimeMillis();
            long total_time = cur - startTime;
            Map<String, Object> map = new HashMap<>();
            map.put("total_time", total_time);
            map.put("type", "wos_get_url");
            map.put("event_url", result);
            map.put("event_id", uploadId);
            map.put("file_name", file_type);
            trackInner("app_wos_upload_process", map);
        }

        public void onGetWosUrlFailed(String failedMsg) {
            long cur = System.currentTimeMillis();
            long total_time = cur - startTime;
            Map<String, Object> map = new HashMap<>();
            map.put("total_time", total_time);
            map.put("type", "wos_get_url_failed");
            map.put("err_msg", failedMsg);
            map.put("event_id", uploadId);
            map.put("file_name", file_type);
            trackInner("app_wos_upload_process", map);
        }

        /**
         * Returns "" when there is no token or no store. For a backup, the second store is used
         * when at least two exist; otherwise the first. Any exception while reading the store
         * fields also gives "".
         */
        private String getWosInfo(WosToken wosToken, boolean isBackUp) {
            if (wosToken == null || wosToken.store == null || wosToken.store.isEmpty()) {
                return "";
            }
            try {
                Store store;
                if (isBackUp && wosToken.store.size() > 1) {
                    store = wosToken.store.get(1);
                } else {
                    store = wosToken.store.get(0);
                }
                return "store_name:" + store.store_name
                        + ",bucket:" + store.bucket
                        + ",region:" + store.region
                        + ", endpoint:" + store.endpoint
                        + ", cloud_type:" + store.cloud_type;
            } catch (Exception e) {
                return "";
            }

        }
    }

    /**
     * Package-visible and static, so all trackers and UploadPrefTrack instances share this one
     * hook.
     */
    static IWosTrack wosTrack;

    public interface IWosTrack {
        void track(String event, Map<String, Object> params);
    }
}
