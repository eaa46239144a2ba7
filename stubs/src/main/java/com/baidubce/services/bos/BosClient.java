// Stand-in for the Baidu Cloud BOS SDK (com.baidubce), which no registry here serves.
// Uploads with a plain HTTP PUT of the file to ENDPOINT/BUCKET/KEY through OkHttp (served), sending
// the session token; the request is not signed with the key pair, so a real BOS server refuses it.
package com.baidubce.services.bos;

import com.baidubce.BceClientException;
import com.baidubce.BceServiceException;
import com.baidubce.http.BceHttpResponse;
import com.baidubce.services.bos.callback.BosProgressCallback;
import com.baidubce.services.bos.model.PutObjectRequest;
import com.baidubce.services.bos.model.PutObjectResponse;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads with one OkHttp PUT built from the configuration; putObject hands the call to the
 * request so cancel can stop it, and maps a refused answer or an I/O failure to the SDK's
 * exceptions.
 */
public class BosClient {
    private final BosClientConfiguration config;
    private final OkHttpClient client;

    public BosClient(BosClientConfiguration config) {
        this.config = config;
        client = new OkHttpClient.Builder()
                .connectTimeout(config.connectionTimeoutInMillis, TimeUnit.MILLISECONDS)
                .readTimeout(config.socketTimeoutInMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(config.socketTimeoutInMillis, TimeUnit.MILLISECONDS)
                .connectionPool(new ConnectionPool(config.maxConnections, 5, TimeUnit.MINUTES))
                .build();
    }

    public PutObjectResponse putObject(PutObjectRequest request) {
        String endpoint = config.endpoint.contains("://") ? config.endpoint : "https://" + config.endpoint;
        Request.Builder http = new Request.Builder()
                .url(endpoint + "/" + request.bucketName + "/" + request.key)
                .put(fileBody(request));
        if (config.credentials != null && config.credentials.getSessionToken() != null) {
            http.header("x-bce-security-token", config.credentials.getSessionToken());
        }
        okhttp3.Call call = client.newCall(http.build());
        request.setCall(call);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                // The error code here is the status number as text, and the body is not read; the
                // real SDK takes the code from the server's JSON error body.
                throw new BceServiceException(response.code(), String.valueOf(response.code()), response.message());
            }
            return new PutObjectResponse(new BceHttpResponse(response));
        } catch (IOException e) {
            throw new BceClientException(e.getMessage(), e);
        }
    }

    private static RequestBody fileBody(PutObjectRequest request) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return request.file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BosProgressCallback<PutObjectRequest> callback = request.getProgressCallback();
                byte[] buffer = new byte[8192];
                long written = 0;
                try (InputStream in = new FileInputStream(request.file)) {
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        sink.write(buffer, 0, read);
                        written += read;
                        if (callback != null) {
                            callback.onProgress(request, written, request.file.length());
                        }
                    }
                }
            }
        };
    }
}
