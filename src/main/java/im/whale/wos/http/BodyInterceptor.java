/*
 * Signs every outgoing OkHttp request with HMAC-SHA256 and adds the x-whale-date,
 * x-whale-content-sha256 and x-whale-authorization headers before the request proceeds. The
 * signature covers the method, the request URI, the date, the host and a hash of the body. The
 * credential and secret come from WOSManager's instance wosConfig when it is set, and otherwise
 * from the static isdConfig.
 */
package im.whale.wos.http;

import com.tencent.cos.xml.s3.Base64;

import im.whale.wos.WOSManager;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.codec.digest.HmacAlgorithms;
import org.apache.commons.codec.digest.HmacUtils;

public class BodyInterceptor implements Interceptor {

    public static final String TAG = "BodyInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request newRequest = generateHeader(request);

        Response response = chain.proceed(newRequest);
        return response;
    }

    private Request generateHeader(Request request) {
        Request.Builder requestBuilder = request.newBuilder();

        // A new formatter is made on each call. The date is written in English with the GMT zone
        // and a literal " GMT" suffix appended.
        DateFormat format = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date()) + " GMT";

        String body = bodyToString(request);
        // The hash is the Base64 of SHA-256 over the body text, and the same value goes into the
        // signed string and the header.
        String bodySha256 = Base64.encodeAsString(new DigestUtils("SHA-256").digest(body));

        String baseString = request.method().toUpperCase();
        HttpUrl url = request.url();
        String schemeSlashes = url.scheme() + "://";
        // This strips scheme + "://" and then as many characters as the host name has. What
        // remains is any port, the path and the query.
        String uri = url.toString().substring(schemeSlashes.length()).substring(url.host().length());
        // The string to sign is: uppercase method, newline, URI, newline, then date;host;bodyHash.
        // Its order matches the SignedHeaders list below.
        baseString += "\n" + uri + "\n" + date + ";" + url.host() + ";" + bodySha256;
        // The HMAC key is the Base64-decoded secret, chosen from the same config as the
        // credential.
        byte[] key = WOSManager.getInstance().wosConfig != null ? Base64.decode(WOSManager.getInstance().wosConfig.secret) : Base64.decode(WOSManager.isdConfig.secret);
        String sign = Base64.encodeAsString(new HmacUtils(HmacAlgorithms.HMAC_SHA_256, key).hmac(baseString));

        requestBuilder.addHeader("x-whale-date", date);
        requestBuilder.addHeader("x-whale-content-sha256", bodySha256);

        String authorization = null;
        if (WOSManager.getInstance().wosConfig != null) {
            authorization = String.format("HMAC-SHA256 Credential=%s&SignedHeaders=%s&Signature=%s", WOSManager.getInstance().wosConfig.credential, "x-whale-date;host;x-whale-content-sha256", sign);
        } else {
            authorization = String.format("HMAC-SHA256 Credential=%s&SignedHeaders=%s&Signature=%s", WOSManager.isdConfig.credential, "x-whale-date;host;x-whale-content-sha256", sign);
        }
        requestBuilder.addHeader("x-whale-authorization", authorization);

        return requestBuilder.build();
    }

    /**
     * 读取request body为UTF-8字符串
     */
    private String bodyToString(Request request) {
        // Without a body, or if reading it throws IOException, the signature and hash cover an
        // empty body.
        try {
            Request copy = request.newBuilder().build();
            if (copy.body() == null) {
                return "";
            }
            Buffer buffer = new Buffer();
            // The body is read into a buffer and decoded as UTF-8 text, and the hash is computed
            // over that text.
            copy.body().writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "";
        }
    }

}
