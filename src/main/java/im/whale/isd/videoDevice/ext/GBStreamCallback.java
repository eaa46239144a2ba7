/*
 * Intercepts stream errors with code 440 by fetching a fresh RTSP play token for this device's
 * serial number. It stores the token in DataCenter and RtspTokenManager, then reports a success
 * with code 441 so the player can retry. Subclasses supply onSuccess and the other StreamCallback
 * methods.
 */
package im.whale.isd.videoDevice.ext;

import android.text.TextUtils;
import android.util.Log;

import im.whale.isd.common.DataCenter;
import im.whale.isd.common.http.RestResponse;
import im.whale.isd.videoShop.api.engine.ShopEngine;
import im.whale.isd.videoShop.api.entitys.ResRtspToken;
import im.whale.rtsp.RtspTokenManager;
import im.whale.stream.common.StreamCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用于对GB流的播放失败进行拦截
 */
public abstract class GBStreamCallback implements StreamCallback {

    private String sn;

    public GBStreamCallback(String sn) {
        this.sn = sn;
        Log.e("GBStreamCallback", "sn===" + sn);
    }

    @Override
    public void onError(int resultCode, Object... args) {
        // Only 440 is handled here, and every other code is dropped unless a subclass overrides
        // onError.
        if (resultCode == 440) {
            // 重新获取播放鉴权，再交给播放器播放，如果失败，再回调给业务内onError
            ShopEngine.Companion.getInstance().getRtspToken(sn, new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.isSuccessful() && !TextUtils.isEmpty(response.body())) {
                        ResRtspToken rtspToken = RestResponse.getData(response.body(), ResRtspToken.class);
                        // The token counts only if the body parses and gb_play_token.token is
                        // non-empty. A blank token falls through to 503 rather than being stored.
                        if (rtspToken != null && rtspToken.gb_play_token != null && !TextUtils.isEmpty(rtspToken.gb_play_token.token)) {
                            // The token is written to both stores before the retry signal, so the
                            // replay reads the new token.
                            DataCenter.getInstance().setGBRtspToken(rtspToken.gb_play_token.token);
                            RtspTokenManager.getInstance().setToken(rtspToken.gb_play_token.token);
                            // 重试
                            onSuccess(441, "");
                            return;
                        }
                    }
                    // Inside the anonymous Callback, onError and onSuccess resolve to this
                    // GBStreamCallback. In this class's own onError, 503 takes no action, so it
                    // only has an effect when a subclass overrides onError.
                    onError(503, "");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    onError(503, "");
                }
            });
        }
    }
}
