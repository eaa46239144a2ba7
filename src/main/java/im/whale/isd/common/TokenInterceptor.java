/*
 * Adds common headers to each outgoing OkHttp request and passes the rebuilt request down the
 * chain. The headers are the stored token, an API key pair read from app config, language settings
 * and the device time zone.
 */
package im.whale.isd.common;

import android.text.TextUtils;

import com.google.common.base.Strings;
import com.tellalor.XApp;
import com.tellalor.base.utils.SpUtils;

import im.whale.isd.common.utils.XLog;
import im.whale.isd.task.utils.CommonUtils;

import java.io.IOException;
import java.util.TimeZone;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加token的拦截器
 */
public class TokenInterceptor implements Interceptor {

    public static final String TAG = "HeaderInterceptor";
    public static final String HEAD_TOKEN = "Authorization";
    public static final String LOCALE = "Accept-Language";

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        String token = DataCenter.getInstance().getToken();
        XLog.d("TokenInterceptor token present: " + !TextUtils.isEmpty(token));
        //配置header,添加公用参数
        Request.Builder builder = originalRequest.newBuilder();

        // The token is sent as-is under Authorization, and the header is left out when getToken()
        // returns "" after logout.
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader(HEAD_TOKEN, token);
        }

        String headKey = CommonUtils.INSTANCE.getConfigValue(XApp.self().app(),"API_KEY");
        String headValue = CommonUtils.INSTANCE.getConfigValue(XApp.self().app(),"API_KEY_VALUE");
        String lang = SpUtils.getString("lang");
        // Accept-Language is added without the emptiness check that guards the lowercase "lang"
        // header below.
        builder.addHeader(headKey, headValue);
        builder.addHeader(LOCALE,lang);

        if (!Strings.isNullOrEmpty(lang)) {
            builder.addHeader("lang", lang);
        }

        // Uses the device's default time zone ID, such as "Asia/Shanghai". It is read on every
        // request, so a change applies to the next call.
        String timeZone = TimeZone.getDefault().getID();
        builder.addHeader("timezone", timeZone);

        return chain.proceed(builder.build());
    }
}
