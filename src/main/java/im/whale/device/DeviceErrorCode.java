/*
 * Defines unified device result codes in the 10000 range and translates raw codes (0, -1, -2 and
 * values in the 32000 range) into them. The one static method starts from UNKNOWN, switches on the
 * raw value, and logs both the input and the result.
 */
package im.whale.device;

import android.util.Log;

public class DeviceErrorCode {

    /**
     * The mapped success value is 10000, not the raw 0, so translated results must be compared
     * against SUCCESS.
     */
    public static final int SUCCESS=10000;//成功
    public static final int NOT_INIT=10001;//未初始化
    public static final int EXECUTE_ERROR=10002;//执行错误
    public static final int PARAM_ERROR=10003;//参数错误
    public static final int FILE_EXIST=10004;//文件已经存在
    public static final int FILE_NO_EXIST=10005;//文件不存在
    public static final int FILE_OPERATE_ERROR=10006;//文件操作错误
    public static final int FILE_LIST_IS_NULL=10007;//录音板文件列表为空
    public static final int DISK_FULL=10008;//磁盘满了
    public static final int DEVICE_BATTERY_LOW=10009;//E210 的电量低
    public static final int RECORDING_NO_CLOSED=10010;//正在录音，还没有关闭录音功能
    public static final int UPDATE_SYSTEM_TIME_ERROR=10011;//更新系统时间失败
    public static final int DATA_ANALYSIS_FAILED=10012;//文件分析失败
    public static final int CHECNK_BIND_DEVICE_INFO_ERROR=10013;//该5190设备已绑定
    public static final int DEVICE_NOT_CONNECT=10014;//5190 设备为连接


    //未知错误，未归类错误
    public static final int UNKNOWN=99999;


    /**
     * Examples: 0 gives SUCCESS (10000), -1 gives EXECUTE_ERROR and -2 gives NOT_INIT. Raw codes
     * 32003 to 32006 all give FILE_OPERATE_ERROR (10006). Several raw codes can share one result,
     * so a result cannot be traced back to a single raw code.
     */
    public static int transformIFlytekErrorCode(int code){
        // Logs at error level on every call, even when the raw code means success.
        Log.e("DeviceErrorCode","====before===="+code);

        // This starting value is the fallback: any code that no case assigns, such as 32013 or 5,
        // returns 99999.
        int mCode=UNKNOWN;

        switch (code){
            case 0://成功

                mCode=SUCCESS;

                break;
            case -1:

                mCode=EXECUTE_ERROR;

                break;
            case -2://功能未初始化或者初始化错误

                mCode=NOT_INIT;

                break;

            case 32014://录音板电量过低
                mCode=DEVICE_BATTERY_LOW;
                break;
            case 32008://磁盘已满
                mCode=DISK_FULL;
                break;
            case 32022://更新系统时间失败
                mCode=UPDATE_SYSTEM_TIME_ERROR;
                break;
            case 32017://正在录音未关闭录音功能
                mCode=RECORDING_NO_CLOSED;
                break;
            case 32029://文件分析失败
                mCode=DATA_ANALYSIS_FAILED;
                break;

            case 32000://参数错误
                mCode=PARAM_ERROR;

                break;
            case 32001://文件已存在
                mCode=FILE_EXIST;

                break;
            case 32002://文件不存在
                mCode=FILE_NO_EXIST;

                break;

            case 32007://文件列表为空
                mCode=FILE_LIST_IS_NULL;

                break;

            case 32012://已绑定录音板
                mCode=CHECNK_BIND_DEVICE_INFO_ERROR;

                break;

            // These cases fall through to a shared assignment, so all four file failures report
            // the same code.
            case 32003://文件尾与预期不一致
            case 32004://文件大小超过文件结构设置的大小
            case 32005://写文件失败
            case 32006://创建文件失败

                mCode=FILE_OPERATE_ERROR;

                break;

            case 32009://写入文件大小不一致
            case 32010://fseek调用失败
            case 32011://绝对位置与当前位置一致,不需要填充空数据
            case 32013:
            case 32015://文件重命名错误
            case 32016://写文件头信息错误
            case 32018://分片数量不为整数
            case 32019://当前文件已是最新
            case 32020://顺序的分片文件
            case 32021://分片信息与预期不一致
            case 32023://分割文件错误
            case 32024://通知写文件失败
            case 32025://写文件错误
            case 32026://读文件超出文件预期大小
            case 32027://文件随机读位置小于0 或者超出文件大小
            case 32028://读文件错误
            case 32030://创建目录失败
            case 32031://打开文件失败
            case 32032://关闭文件失败
            case 32033://EDGEATT 行数为0
            case 32034://创建文件夹失败
                // these stay UNKNOWN
                break;
            default:
                break;
        }

        // Together with the earlier log line, this gives a before/after pair for each translation.
        Log.e("DeviceErrorCode","====after===="+mCode);


        return mCode;

    }


}
