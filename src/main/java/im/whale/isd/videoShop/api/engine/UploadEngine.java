/*
 * Uploads an image file as a multipart "file" part to the server's image-upload endpoint. The
 * Retrofit API is built lazily and cached. uploadImage returns a new id at once and finishes
 * asynchronously. Both outcomes are reported twice: first to the optional callback, then as an
 * app-wide event carrying a FileResponse tagged with that id and the file path.
 */
package im.whale.isd.videoShop.api.engine;

import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.framework.engine.XEngine;

import im.whale.isd.MApp;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.engine.rsp.FileResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public class UploadEngine extends XEngine {
    /**
     * Built once under synchronized getUploadRetrofit, and volatile so that other threads see the
     * finished instance.
     */
    private volatile UploadApi mApi;

    public static UploadEngine getInstance() {
        return shareInstance(UploadEngine.class);
    }

    private synchronized UploadApi getUploadRetrofit() {
        if (mApi == null) {
            // The server URL is read only on first use; later changes to it do not reach the
            // cached API.
            mApi = create(UploadApi.class, MApp.self().getServerUrl(), 30, 60, 30);
        }
        return mApi;
    }


    public int uploadImage(String path, UploadCallback callback) {
        // The id is returned before the upload completes, so callers can match later callbacks and
        // events to this request.
        int uid = CommonUtil.getUniqueId();

        File file = new File(path);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        getUploadRetrofit().uploadFile(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // onResponse also runs for HTTP error statuses. If parsing yields null, the
                // callback and the success event both receive null.
                FileResponse fileResponse = FileResponse.getData(response.body(), FileResponse.class);
                if (fileResponse != null) {
                    fileResponse.uid = uid;
                    fileResponse.path = path;
                }
                if (callback != null) {
                    callback.onComplete(uid , path , fileResponse);
                }
                // upload success event
                XApp.sendEvent(EventConst.EVENT_UPLOAD_FILE_SUCCESS, fileResponse);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t ,uid , path);
                }
                // The failure event gets a fresh FileResponse holding only uid and path, so
                // listeners can still tell which upload failed.
                FileResponse fileResponse = new FileResponse();
                fileResponse.uid=uid;
                fileResponse.path=path;
                // upload failure event
                XApp.sendEvent(EventConst.EVENT_UPLOAD_FILE_FAIL, fileResponse);
            }
        });
        return uid;
    }


    interface UploadApi {

        @Multipart
        @POST("alivia/resource/upload-image")
        Call<String> uploadFile(@Part MultipartBody.Part file);
    }

    public interface UploadCallback {
        void onComplete(int uid, String path, FileResponse data);

        void onError(Throwable error, int uid, String path);
    }
}
