/*
 * Resolves host names for OkHttp by asking the HTTPDNS service for an IP first and falling back to
 * the system resolver when none comes back. One shared instance holds the account ID and secret,
 * the pre-resolve host list, the authentication flag and a service that is built only on the first
 * init call. lookup calls init again with the stored flag and hosts before each query, so the
 * service exists even if the app never called init. An optional listener hears the result of every
 * lookup, with a null IP and list when the fallback is used.
 */
package com.tellalor.framework.httpdns;

import android.text.TextUtils;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.tellalor.XApp;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Dns;

public class OkHttpDns implements Dns {

    // 单例
    private static class SingletonHolder {
        /**
         * The holder class is loaded only on the first getInstance call, and JVM class loading
         * runs this once, so every caller shares one instance.
         */
        private static final OkHttpDns sInstance = new OkHttpDns();
    }

    public static OkHttpDns getInstance() {
        return SingletonHolder.sInstance;
    }


    /**
     * Kept when an init call passes an empty account ID or secret; a non-empty value replaces it.
     */
    private String accountId = "YOUR_HTTPDNS_ACCOUNT_ID";
    private String secretKey = "YOUR_HTTPDNS_SECRET_KEY";

    private String[] hosts;
    private boolean authentication;

    //声明HttpDnsService对象
    private HttpDnsService httpdns;

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {

        // After the first call this only resets hosts and the flag, since the service is never
        // rebuilt. If init was never called, hosts is null here and no pre-resolve list is set.
        initHttpDnsService(authentication, hosts);

        //通过HttpDns获取IP
        String ip = httpdns.getIpByHostAsync(hostname);

        // A null or empty IP from the service skips to the system resolver below.
        if (!TextUtils.isEmpty(ip)) {

            // getAllByName on a literal IP string parses it without a DNS query, so this is a
            // one-element list.
            List<InetAddress> addresses = Arrays.asList(InetAddress.getAllByName(ip));

            if (resultListener!=null) {
                resultListener.onDnsResult(hostname, ip, addresses);
            }

            return addresses;
        }

        //返回默认解析方式
        if (resultListener!=null) {
            resultListener.onDnsResult(hostname, null, null);
        }
        return Dns.SYSTEM.lookup(hostname);
    }

    public void initHttpDnsService(String... hosts) {
        initHttpDnsService(false, hosts);
    }

    public void initHttpDnsService(boolean authentication, String... hosts) {
        initHttpDnsService(accountId, secretKey, authentication, hosts);
    }

    /**
     * Hosts and the flag are always overwritten, but credentials and the flag reach the service
     * only on the first call, while httpdns is still null.
     */
    public void initHttpDnsService(String accountId, String secretKey, boolean authentication, String... hosts) {
        this.hosts = hosts;
        this.authentication = authentication;
        if (!TextUtils.isEmpty(accountId)) {
            this.accountId = accountId;
        }
        if (!TextUtils.isEmpty(secretKey)) {
            this.secretKey = secretKey;
        }
        if (httpdns==null) {
            //需要鉴权时使用secretKey获取服务
            if (authentication) {
                httpdns = HttpDns.getService(XApp.app(), this.accountId, this.secretKey);
            } else {
                httpdns = HttpDns.getService(XApp.app(), this.accountId);
            }
            if (this.hosts!=null&&this.hosts.length>0) {
                //设置预解析域名列表
                httpdns.setPreResolveHosts(
                        new ArrayList<String>(Arrays.asList(hosts)));
            }
            //开启过期IP的复用
            httpdns.setExpiredIPEnabled(true);
            //开启本地HTTPDNS缓存
            httpdns.setCachedIPEnabled(true, false);
            //网络切换后重新预解析
            httpdns.setPreResolveAfterNetworkChanged(true);
        }
    }

    /**
     * True only when the last init call got at least one host; lookup does not check it.
     */
    public boolean enableHttpDns() {
        if (hosts!=null&&hosts.length>0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Null means lookups report to no one.
     */
    private HttpDnsListener resultListener;

    public void setResultListener(HttpDnsListener resultListener) {
        this.resultListener = resultListener;
    }
}
