/*
 * Picks the response class that matches a numeric command code and turns the JSON payload into
 * that class through GsonUtil.jsonStrToObj. parseResponse is static and keeps no state, so callers
 * need no instance and no call order. Every case returns at once, so no case falls through into
 * the next.
 */
package com.iflytek.icasekit.alibity.model;

import com.iflytek.icasekit.utils.GsonUtil;

public class ResponseFactory {

    /*
     * 按命令码解析响应 JSON，未知命令码返回 null
     */
    public static BaseResponse parseResponse(int cmd, String json) {
        // The caller gets a BaseResponse back and must downcast it to the class picked here for
        // the same cmd. The handled codes run from 82001 to 82030 with gaps.
        switch (cmd) {
            case 82001:
                return GsonUtil.jsonStrToObj(json, SysTimeResp.class);
        case 82002:
            return GsonUtil.jsonStrToObj(json, SysInfoResp.class);
            case 82003:
                return GsonUtil.jsonStrToObj(json, RecordCtrlResp.class);
            case 82004:
                return GsonUtil.jsonStrToObj(json, FileListResp.class);
            case 82005:
                return GsonUtil.jsonStrToObj(json, DeleteFileResp.class);
            case 82006:
                return GsonUtil.jsonStrToObj(json, RenameFileResp.class);
            case 82007:
                return GsonUtil.jsonStrToObj(json, UploadFileResp.class);
            case 82008:
                return GsonUtil.jsonStrToObj(json, FileInfoResp.class);
            case 82009:
                return GsonUtil.jsonStrToObj(json, ReFactoryResp.class);
            case 82010:
                return GsonUtil.jsonStrToObj(json, UserInfoResp.class);
            case 82011:
                return GsonUtil.jsonStrToObj(json, OtaModeResp.class);
            case 82012:
                return GsonUtil.jsonStrToObj(json, OriginAudioResp.class);
            case 82013:
                return GsonUtil.jsonStrToObj(json, DebugModeResp.class);
            case 82014:
                return GsonUtil.jsonStrToObj(json, RebootResp.class);
            case 82015:
                return GsonUtil.jsonStrToObj(json, BleSpeedResp.class);
            case 82016:
                return GsonUtil.jsonStrToObj(json, PowerOffResp.class);
            // 82017 has no case, so parseResponse(82017, json) passes through the switch and
            // reaches the final return null without reading json.
            case 82018:
                return GsonUtil.jsonStrToObj(json, RecordSplitResp.class);
            case 82019:
                return GsonUtil.jsonStrToObj(json, MicSwitchResp.class);
            case 82020:
                return GsonUtil.jsonStrToObj(json, DomainResp.class);
            case 82021:
                return GsonUtil.jsonStrToObj(json,PeriodResp.class);
            case 82022:
                return GsonUtil.jsonStrToObj(json,WifiResp.class);
            case 82023:
                return GsonUtil.jsonStrToObj(json, WifiDeleteResp.class);
            case 82024:
                return GsonUtil.jsonStrToObj(json, ScanWifiListResp.class);
            case 82025:
                return GsonUtil.jsonStrToObj(json, WifiUploadFileResp.class);
            case 82026:
                return GsonUtil.jsonStrToObj(json, WifiStatusResp.class);
            case 82027:
                return GsonUtil.jsonStrToObj(json, BleStatusResp.class);
            // 82028 and 82029 are also missing, and 82030 is the highest code handled.
            case 82030:
                return GsonUtil.jsonStrToObj(json, SelfCheckResp.class);
        }
        // This line is reached only when cmd matches no case, so a null here means the code was
        // not recognised and the JSON string was never passed to Gson.
        return null;
    }

}
