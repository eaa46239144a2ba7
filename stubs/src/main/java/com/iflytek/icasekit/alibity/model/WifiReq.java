package com.iflytek.icasekit.alibity.model;

/**
 * @Description WIFI
 */
public class WifiReq extends BaseRequest {
    /*
     *  pswd 密码
     */
    public String pswd;
    /*
     * name wifi名称
     */
    public String name;
}
