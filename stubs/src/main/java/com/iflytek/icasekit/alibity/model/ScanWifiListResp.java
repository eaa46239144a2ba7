package com.iflytek.icasekit.alibity.model;

/**
 * @Description 扫描wifi 返回
 */
public class ScanWifiListResp extends BaseResponse {
}
