/*
 * Builds the app's OkHttpClient: a lazily created shared client with a small response cache,
 * reflectively instantiated interceptors, 15-second timeouts and optional HTTP DNS. It also offers
 * helpers for request builders and TLS socket factories. XSSLSocketFactory wraps another
 * SSLSocketFactory and runs every socket it creates through enableTLSOnSocket.
 */
package com.tellalor.framework;

import android.util.Log;

import com.tellalor.FLog;
import com.tellalor.framework.httpdns.OkHttpDns;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpClientFactory {

    public static final String TAG = "OkHttpClientFactory";

    /**
     * Timeouts are in seconds and are applied to connect, read and write in buildOkHttpClient.
     */
    public static final int readTimeout = 15;

    public static final int connectTimeout = 15;

    public static final int writeTimeout = 15;

    public static class TrustAllManager implements X509TrustManager {
        @Override
        public void checkClientTrusted(java.security.cert.X509Certificate[] arg0,
                                       String arg1)
                throws CertificateException {
        }

        @Override
        public void checkServerTrusted(java.security.cert.X509Certificate[] arg0,
                                       String arg1)
                throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

    }


    /**
     * The arguments matter only on the first call; later calls return the existing client whatever
     * cacheDir or interceptors they pass.
     */
    public static OkHttpClient getSingleInstance(File cacheDir, List<Class<? extends Interceptor>> interceptorClasses) {
        if (mOKHttpClient == null) {
            synchronized (OkHttpClient.class) {
                if (mOKHttpClient == null) {
                    mOKHttpClient = buildOkHttpClient(cacheDir, interceptorClasses);
                }
            }
        }
        return mOKHttpClient;
    }

    public static volatile OkHttpClient mOKHttpClient;

    public static OkHttpClient buildOkHttpClient(File cacheDir, List<Class<? extends Interceptor>> interceptorClasses) {
        Cache cache = null;
        if (cacheDir != null) {
            // 1024 * 1024 = 1,048,576 bytes, a 1 MiB disk cache; a null cacheDir builds a client
            // with no cache.
            cache = new Cache(cacheDir, 1024 * 1024);
        }
        // certificate and hostname checks use OkHttp's platform defaults
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cache(cache)
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS).writeTimeout(writeTimeout, TimeUnit.SECONDS);
        if (interceptorClasses != null) {
            // Each class needs an accessible no-argument constructor. One that fails is reported
            // and skipped while the rest are still added in list order, which is the order OkHttp
            // runs application interceptors.
            for (Class interceptorClass : interceptorClasses) {
                try {
                    Interceptor interceptor = (Interceptor) interceptorClass.newInstance();
                    builder.addInterceptor(interceptor);
                } catch (InstantiationException e) {
                    FLog.reportThrowable(e);
                } catch (IllegalAccessException e) {
                    FLog.reportThrowable(e);
                } catch (Exception e) {
                    FLog.reportThrowable(e);
                }
            }

        }
        // HTTP DNS replaces the system resolver only when OkHttpDns reports it enabled at build
        // time, and the shared client keeps that choice.
        if (OkHttpDns.getInstance().enableHttpDns()){
            builder.dns(OkHttpDns.getInstance());
        }
        return builder.build();
    }

    public static Request.Builder getCommonRequestBuilder(String url) {
        // Request.Builder.url throws IllegalArgumentException for a string that is not an http or
        // https URL.
        return new Request.Builder().url(url);
    }

    /**
     * Creates a TLS context whose only trust manager is the one given, with default key managers
     * and a new SecureRandom. Any failure returns null instead of throwing, so callers must check.
     */
    public static SSLSocketFactory createSSLSocketFactory(TrustAllManager trustAllManager) {
        SSLSocketFactory ssfFactory = null;

        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{trustAllManager}, new SecureRandom());

            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            return null;
        }
        return ssfFactory;
    }

    private static final class XSSLSocketFactory extends SSLSocketFactory {
        private SSLSocketFactory sslSocketFactory;

        /**
         * Static, so the protocol list computed from the first socket is shared by every instance.
         */
        static volatile String[] cipherSuites, protocols;

        public XSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return sslSocketFactory.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return sslSocketFactory.getSupportedCipherSuites();
        }

        /**
         * Each createSocket overload delegates to the wrapped factory and passes the result
         * through enableTLSOnSocket.
         */
        @Override
        public Socket createSocket() throws IOException {
            return enableTLSOnSocket(sslSocketFactory.createSocket());
        }

        @Override
        public Socket createSocket(Socket s, String host, int port,
                                   boolean autoClose) throws IOException {
            return enableTLSOnSocket(sslSocketFactory.createSocket(s, host, port,
                    autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException,
                UnknownHostException {
            return enableTLSOnSocket(sslSocketFactory.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost,
                                   int localPort) throws IOException, UnknownHostException {
            return enableTLSOnSocket(sslSocketFactory.createSocket(host, port,
                    localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enableTLSOnSocket(sslSocketFactory.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port,
                                   InetAddress localAddress, int localPort) throws IOException {
            return enableTLSOnSocket(sslSocketFactory.createSocket(address, port,
                    localAddress, localPort));
        }


        /**
         * Casts to SSLSocket, so a plain socket from the delegate throws ClassCastException. Until
         * protocols is set, it keeps the supported protocols whose upper-case name lacks "SSL":
         * ["SSLv3", "TLSv1", "TLSv1.2"] yields ["TLSv1", "TLSv1.2"].
         */
        private static Socket enableTLSOnSocket(Socket socket) {
            Log.d("okhttp-client", "enableTLSOnSocket " + socket);
            final SSLSocket s = (SSLSocket) socket;
            if (protocols == null && s != null) {
                List<String> temp = new LinkedList<String>();
                String[] sp = s.getSupportedProtocols();
                for (String p : sp) {
                    if (!p.toUpperCase().contains("SSL")) {
                        temp.add(p);
                    }
                }
                String[] m = new String[temp.size()];
                protocols = temp.toArray(m);
            }
            return s;
        }
    }


}
