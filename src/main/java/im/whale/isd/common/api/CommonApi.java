/*
 * Declares a Retrofit call that posts one multipart file part to the image-upload path and returns
 * a String result.
 */
package im.whale.isd.common.api;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CommonApi {

    @Multipart
    @POST("/bapi/alivia/resource/upload-image")
    Call<String> uploadFile(@Part MultipartBody.Part file);

}
