/*
 * Tests whether a server is reachable, first with InetAddress.isReachable and then with a TCP
 * connect to the URL's port, on a background thread from TemporaryThreadManager. ping extracts
 * host and port with a URL regex (parseServerUrl, getHost, getPort), starts one task under the
 * class lock, and blocks the caller until the task ends or the wait runs out. The static
 * pingFuture allows only one ping at a time across all callers.
 */
package com.tellalor.base.utils;

import android.text.TextUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PingUtil {

    private static final String SITE_PATTERN = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]{1,6}(/?)(:[1-9][0-9]{1,4})?";  //url形式

    /**
     * A port of two to five digits with no leading zero, i.e. 10 to 99999.
     */
    private static final String PORT_PATTERN = ":[1-9][0-9]{1,4}";  //端口号形式

    private static final String HOST_PREFIX_HTTP = "http://";  //http前缀

    private static final String HOST_PREFIX_HTTPS = "https://"; //https前缀


    /**
     * Task of the ping in flight, read and replaced only under the PingUtil class lock.
     */
    private static Future<?> pingFuture = null;

    public static boolean ping(final String host,final int timeout) {
        final Future<?> future;
        final AtomicReference<Boolean> atomicBoolean = new AtomicReference<>(false);
        // Checking and starting under one lock means a second caller sees the running task and
        // returns false instead of starting another.
        synchronized (PingUtil.class) {
        if(pingFuture!=null && !pingFuture.isDone()){
            return false;
        }

        if(TextUtils.isEmpty(getHost(host)))
            return false;

        final String originHost = getHost(host);
        final int port = getPort(host);
        pingFuture = TemporaryThreadManager.get().start(() -> {
            // Each stage gets half the budget: timeout 4000 gives 2000 ms for isReachable and 2000
            // ms for the TCP connect, which runs only if the first stage fails.
            int halfTimeout = timeout/2;
            if(!pingRaw(originHost,halfTimeout)){
                atomicBoolean.set(pingWithPort(originHost,port,halfTimeout));
            }else{
                atomicBoolean.set(true);
            }
        });
        future = pingFuture;
        }

        try {
            // Waits outside the lock for up to timeout plus 1000 ms (5000 ms for 4000); on timeout
            // or error the result is whatever the task has set so far, and a task still running
            // keeps blocking new pings.
            future.get(timeout+1000, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        return atomicBoolean.get();
    }

    /**
     * Any connect error or timeout gives false, and the socket is closed in every case; getHost
     * returns an already-bare host unchanged.
     */
    private static boolean pingWithPort(String originHost, int port, int timeOut){
        if(TextUtils.isEmpty(originHost))
            return false;

        String host=getHost(originHost);
        if(TextUtils.isEmpty(host))
            return false;

        Socket socket = new Socket();
        SocketAddress remoteAddress = new InetSocketAddress(host, port);
        boolean connected = false;
        try {
            socket.connect(remoteAddress, timeOut);
            connected = socket.isConnected();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    private static boolean pingRaw(String originHost,int tempTimeOut){
        if(TextUtils.isEmpty(originHost))
            return false;

        String host=getHost(originHost);
        if(TextUtils.isEmpty(host))
            return false;

        try {
            // Name resolution happens before isReachable and is not bounded by timeOut.
            InetAddress address = InetAddress.getByName(host);
            int timeOut = tempTimeOut;
            boolean status = address.isReachable(timeOut);

            return status;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String getHost(String serverUrl) {
        if(TextUtils.isEmpty(serverUrl))
            return null;

        String mUrl = parseServerUrl(serverUrl);
        if(TextUtils.isEmpty(mUrl))
            return null;

        mUrl = mUrl.replace(HOST_PREFIX_HTTP, "");
        mUrl = mUrl.replace(HOST_PREFIX_HTTPS, "");
        int end = mUrl.indexOf(":");
        return end != -1 ? mUrl.substring(0, end): mUrl;
    }

    /**
     * Default is 443 for https and 80 otherwise; an explicit port wins, e.g. ":8443" gives 8443.
     * ping calls this only after getHost succeeded, so parseServerUrl has matched.
     */
    private static int getPort(String serverUrl) {
        int defaultPort;
        if (!TextUtils.isEmpty(serverUrl) && serverUrl.startsWith("https")) {
            defaultPort = 443;
        } else {
            defaultPort = 80;
        }

        Pattern p = Pattern.compile(PORT_PATTERN);
        String mUrl = parseServerUrl(serverUrl);
        Matcher m = p.matcher(mUrl);

        if (m.find()) {
            String portDesc = m.group();
            if (!TextUtils.isEmpty(portDesc)) {
                portDesc = portDesc.replace(":", "");
            }
            return Integer.parseInt(portDesc);
        } else {
            return defaultPort;
        }
    }

    private static String parseServerUrl(String serverUrl) {
        String url;
        Pattern p = Pattern.compile(SITE_PATTERN);
        Matcher matcher = p.matcher(serverUrl);

        if (matcher.find()) {
            url = matcher.group();
            // Drops the trailing slash that the pattern may capture, e.g. "a.example.com/" becomes
            // "a.example.com".
            if (url.endsWith("/")) {
                url = url.substring(0, url.lastIndexOf("/"));
            }
            return url;
        } else {
            return null;
        }
    }

}
