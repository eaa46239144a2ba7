/*
 * Stream-download callback tied to one device serial number that renews the playback token when a
 * stream fails with error code 440. It asks ShopEngine for a token for that serial. A non-empty
 * token is stored in both DataCenter and RtspTokenManager, and then onSuccess(441, "") is
 * reported. A failed call, an unsuccessful response, an empty body or a missing token reports
 * onError(503, "") instead.
 */
package im.whale.isd.common.video;

import android.text.TextUtils;
import android.util.Log;

import im.whale.isd.common.DataCenter;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoShop.api.engine.ShopEngine;
import im.whale.isd.videoShop.api.entitys.ResRtspToken;
import im.whale.rtsp.RtspTokenManager;
import im.whale.stream.common.StreamDownloadCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class GBStreamDownloadCallback implements StreamDownloadCallback {

    private String sn;
    public GBStreamDownloadCallback(String deviceSN) {
        this.sn = deviceSN;
        Log.e("GBStreamCallback","sn==="+sn);
    }

    @Override
    public void onError(int err, Object... arg1) {
        // Only 440 starts a refresh; every other code, including the 503 sent back from the token
        // request, does nothing here unless a subclass overrides onError.
        if(err == 440){
            ShopEngine.Companion.getInstance().getRtspToken(sn, new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
                        ResRtspToken rtspToken = RestResponse.getData(response.body(), ResRtspToken.class);
                        if (rtspToken != null && rtspToken.gb_play_token != null && !TextUtils.isEmpty(rtspToken.gb_play_token.token)) {
                            //设置RTSP播放token
                            DataCenter.getInstance().setGBRtspToken(rtspToken.gb_play_token.token);
                            RtspTokenManager.getInstance().setToken(rtspToken.gb_play_token.token);
                            onSuccess(441, "");
                        } else {
                            onError(503, "");
                        }
                    } else {
                        onError(503, "");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    onError(503, "");
                }

            });
        }
    }
}
