package com.iflytek.icasekit.alibity.model;

/**
 * @Description 领域设置请求
 */
public class DomainReq extends BaseRequest {
    /*
     * 领域
     */
    public String serDomain;
}
