/*
 * Adds routing and authentication headers to an OkHttp request, chosen by the static bitmask in
 * flag. Each FLAG_* bit enables one header: the device serial, shop, company or user id is taken
 * from XApp.self(), and FLAG_USER_AUTH adds a token plus a body digest. process returns the
 * request it was given when flag is zero or negative, and otherwise returns a rebuilt copy.
 * Because flag is static and volatile, a change made from any thread applies to every later call.
 */
package com.tellalor;

import android.text.TextUtils;

import com.tellalor.base.utils.MD5;
import com.tellalor.base.utils.TimeUtil;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;

import okio.Buffer;

public class HttpAuthorization {

    private static Charset deferCharset;
    /**
     * Bitmask of FLAG_* values; for example 0x0001 | 0x0010 = 0x11 adds the device serial header
     * and the auth headers.
     */
    public static volatile int flag = 0;
    public static final int FLAG_SN = 0x0001;
    public static final int FLAG_SHOP_ID = 0x0002;
    public static final int FLAG_COMPANY_ID = 0x0004;
    public static final int FLAG_USER_ID = 0x0008;
    public static final int FLAG_USER_AUTH = 0x0010;


    /**
     * 请求分发时分表key
     */
    public static final String ROUTER_DEICE_SN = "x-envoy-whale-route-key-device-sn";
    public static final String ROUTER_SHOP_ID = "x-envoy-whale-route-key-shop-id";
    public static final String ROUTER_COMPANY_ID = "x-envoy-whale-route-key-company-id";
    public static final String ROUTER_USER_ID = "x-envoy-whale-route-key-userid";
    /**
     * 请求认证
     */
    public static final String X_TOKEN = "x-envoy-whale-authorization";
    public static final String X_DIGEST = "x-envoy-whale-digest";


    public Request process(String data, Request request) {
        // A negative flag also returns here, even though it has bits set.
        if(flag <= 0) {
            return request;
        }

        Request.Builder builder = request.newBuilder();
        if((flag&FLAG_SN) > 0) {
            builder.addHeader(ROUTER_DEICE_SN, XApp.self().deviceSN);
        }
        if((flag&FLAG_SHOP_ID) > 0) {
            builder.addHeader(ROUTER_SHOP_ID, XApp.self().shop_id);
        }
        if((flag&FLAG_COMPANY_ID) > 0) {
            builder.addHeader(ROUTER_COMPANY_ID, XApp.self().company_id);
        }
        if((flag&FLAG_USER_ID) > 0) {
            builder.addHeader(ROUTER_USER_ID, XApp.self().user_id);
        }
        if((flag&FLAG_USER_AUTH) > 0) {
            // The token is the MD5 of the device serial, the date string from TimeUtil.getDateOnly
            // and a fixed salt, so it changes only when that date string changes.
            builder.addHeader(X_TOKEN, MD5.toMD5(XApp.self().deviceSN + TimeUtil.getDateOnly(System.currentTimeMillis()) + "YOUR_AUTH_SALT"));
            String method = request.method();
            // A non-empty data argument is hashed directly. Otherwise only a POST with a body gets
            // a digest, computed from the serialized body. Any other request gets the token but no
            // digest.
            if (!TextUtils.isEmpty(data)) {
                builder.addHeader(X_DIGEST, MD5.toMD5(data));
            }
            else if (!TextUtils.isEmpty(method)
                    && TextUtils.equals(method.toLowerCase(), "post")
                    && request.body() != null) {
                if (deferCharset == null) {
                    deferCharset = Charset.defaultCharset();
                }
                MediaType contentType = request.body().contentType();
                if (contentType != null) {
                    contentType.charset(deferCharset);
                }

                // If writeTo throws, the error is printed and the digest covers whatever bytes
                // reached the buffer, which may be none.
                Buffer bufferStream = new Buffer();
                try {
                    request.body().writeTo(bufferStream);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // OkHttp's addHeader appends and does not replace, so a request that already
                // carries one of these headers ends up with two values.
                builder.addHeader(X_DIGEST, MD5.toMD5(bufferStream.readByteArray()));
                try {
                    bufferStream.close();
                }catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
        return builder.build();
    }
}
