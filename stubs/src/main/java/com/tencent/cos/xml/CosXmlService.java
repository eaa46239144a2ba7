// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml, com.tencent.qcloud), which the registry
// here doesn't serve (com.qcloud.cos:cos-android is refused).
// Uploads with a plain HTTP PUT of the file to https://BUCKET.cos.REGION.myqcloud.com/KEY through
// OkHttp (served), sending the session token; the request is not signed with the key pair, so a
// real COS server refuses it (403, which the app treats as an expired token).
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.qcloud.core.auth.QCloudCredentialProvider;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class CosXmlService {
    private static final OkHttpClient client = new OkHttpClient();

    private final CosXmlServiceConfig config;
    private final QCloudCredentialProvider credentialProvider;
    private final Map<CosXmlRequest, Call> calls = new ConcurrentHashMap<>();

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        this.config = config;
        this.credentialProvider = credentialProvider;
    }

    public CosXmlResult putObject(PutObjectRequest request) throws CosXmlClientException, CosXmlServiceException {
        String url = (config.https ? "https://" : "http://") + request.bucket + ".cos." + config.region
                + ".myqcloud.com/" + request.cosPath;
        Request.Builder http = new Request.Builder().url(url)
                .put(fileBody(new File(request.srcPath), request.getProgressListener()));
        try {
            SessionQCloudCredentials credentials = credentialProvider.getCredentials();
            if (credentials != null && credentials.getToken() != null) {
                http.header("x-cos-security-token", credentials.getToken());
            }
        } catch (Exception e) {
            throw new CosXmlClientException(CosXmlClientException.CREDENTIALS_ERROR, e.getMessage(), e);
        }
        Call call = client.newCall(http.build());
        calls.put(request, call);
        try (Response response = call.execute()) {
            if (!response.isSuccessful()) {
                throw new CosXmlServiceException(response.code(), String.valueOf(response.code()),
                        response.header("x-cos-request-id", ""), response.message());
            }
            CosXmlResult result = new CosXmlResult();
            result.httpCode = response.code();
            result.accessUrl = url;
            return result;
        } catch (IOException e) {
            throw new CosXmlClientException(CosXmlClientException.IO_ERROR, e.getMessage(), e);
        } finally {
            calls.remove(request);
        }
    }

    /** Runs putObject on its own thread and tells the listener how it ended. */
    public void putObjectAsync(PutObjectRequest request, CosXmlResultListener listener) {
        new Thread(() -> {
            try {
                listener.onSuccess(request, putObject(request));
            } catch (CosXmlClientException e) {
                listener.onFail(request, e, null);
            } catch (CosXmlServiceException e) {
                listener.onFail(request, null, e);
            }
        }, "cos-put").start();
    }

    public void cancel(CosXmlRequest request) {
        Call call = calls.remove(request);
        if (call != null) {
            call.cancel();
        }
    }

    private static RequestBody fileBody(File file, CosXmlProgressListener listener) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[8192];
                long written = 0;
                try (InputStream in = new FileInputStream(file)) {
                    for (int read; (read = in.read(buffer)) != -1; ) {
                        sink.write(buffer, 0, read);
                        written += read;
                        if (listener != null) {
                            listener.onProgress(written, file.length());
                        }
                    }
                }
            }
        };
    }
}
