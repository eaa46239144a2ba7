/*
 * Uploads a local image file as a multipart form part through a lazily built Retrofit service,
 * then reports the outcome twice: to the optional callback and as an app-wide event. uploadImage
 * returns an id at once, and the same id is later copied into the FileResponse and passed to the
 * callback. Callers can use it to match an asynchronous result to the request that started it.
 */
package im.whale.isd.common.engine;

import android.util.Log;

import com.tellalor.XApp;
import com.tellalor.base.utils.CommonUtil;
import com.tellalor.framework.engine.XEngine;

import im.whale.isd.MApp;
import im.whale.isd.common.EventConst;
import im.whale.isd.common.api.CommonApi;
import im.whale.isd.common.engine.rsp.FileResponse;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadEngine extends XEngine {

    private volatile CommonApi alivaApi;

    /**
     * Synchronized so that threads racing on the first upload build only one service; later calls
     * return the cached instance. The server URL is read only on that first call.
     */
    private synchronized CommonApi getUploadRetrofit() {
        if (alivaApi == null) {
            alivaApi = create(CommonApi.class, MApp.self().getServerUrl(), 30, 60, 30);
        }
        return alivaApi;
    }

    public static UploadEngine getInstance() {
        return shareInstance(UploadEngine.class);
    }

    public int uploadImage(final String path, final UploadCallback callback) {
        Log.i("HJ",path);
        final int uid = CommonUtil.getUniqueId();
        File file = new File(path);
        RequestBody requestFile =  RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part body =  MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        getUploadRetrofit().uploadFile(body).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // When getData returns null, the callback and the success event still fire, but
                // they carry a null response.
                FileResponse fileResponse = FileResponse.getData(response.body(), FileResponse.class);
                if (fileResponse != null) {
                    fileResponse.uid = uid;
                    fileResponse.path = path;
                }
                if(callback != null)
                    callback.onComplete(uid, path, fileResponse);

                XApp.sendEvent(EventConst.EVENT_UPLOAD_FILE_SUCCESS, fileResponse);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if(callback != null)
                    callback.onError(t, uid, path);

                // A transport failure brings no server data, so the fail event gets a bare
                // FileResponse that carries just the id and the path.
                FileResponse fileResponse = new FileResponse();
                fileResponse.uid = uid;
                fileResponse.path = path;
                XApp.sendEvent(EventConst.EVENT_UPLOAD_FILE_FAIL, fileResponse);
            }
        });
        return uid;
    }

    public interface UploadCallback {
        void onComplete(int uid, String path, FileResponse response);

        void onError(Throwable t, int uid, String path);
    }
}
