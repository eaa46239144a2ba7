/*
 * Wraps a JSON reply as errno, errmsg and a data object, all read in one pass by parse, which also
 * acts on token error codes. getData builds a subclass by reflection and runs its initData, so a
 * subclass such as FileResponse can read extra fields from data after the common parse.
 */
package im.whale.isd.common.http;

import com.google.gson.JsonObject;
import com.tellalor.XApp;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.DataCenter;
import im.whale.isd.common.EventConst;

/**
 * 网络调用返回值封装，将所有网络返回值都封装成， errno , errmsg 和 data 三个字段
 */
public class RestResponse {
    public static final int OKAY = 10000;           //请求成功
    public static final int TOKEN_EXPIRED = 65002;      // token超时重新登录
    public static final int TOKEN_EXPIRED_2 = 62357;      //token 错误
    public static final int TOKEN_EXPIRED_3 = 65001;


    public static final int DATA_PARSE_ERROR = -9899;   //数据解析异常

    /**
     * All four fields are transient, so Gson with its default settings leaves them out when it
     * serializes a subclass.
     */
    public transient int errno;
    public transient String errmsg;
    public transient JsonObject data;
    public transient String rawString;

    public boolean isSuccess() {
        return errno == OKAY;
    }

    /**
     * The class needs a no-argument constructor; any throwable from construction or parsing is
     * printed and turned into a null result.
     */
    public static <T extends RestResponse> T getData(String response, Class<T> clz) {
        try {
            T ret = clz.newInstance();
            ret.initData(response);
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    public void initData(String response) {
        parse(response);
    }

    public RestResponse parse(String str) {
        rawString = str;
        JsonObject jobj = ModelUtils.dataobj(str);
        if (jobj != null) {
            errno = ModelUtils.getInt(jobj, "errno");
            errmsg = ModelUtils.getString(jobj, "errmsg");
            checkErrorCode(errno);
            // If data is missing or is not an object, the error is swallowed and data is left
            // unset, so create and subclasses check it for null.
            try {
               data = jobj.getAsJsonObject("data");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            // A body that does not parse to a JSON object gets DATA_PARSE_ERROR, which makes
            // isSuccess false.
            errno = DATA_PARSE_ERROR;
        }
        return this;
    }

    public <T> T create(Class<T> clz) {
        return data != null ? ModelUtils.<T>create(data, "data", clz) : null;
    }

    private void checkErrorCode(int errorCode) {
        // token异常时退出登录
        if (errorCode == TOKEN_EXPIRED || errorCode == TOKEN_EXPIRED_2
                || errorCode == TOKEN_EXPIRED_3) {
            XApp.sendEvent(EventConst.EVENT_QUIT_LOGIN);
            DataCenter.getInstance().quitLogin("后端返回token异常");
        }
    }
}
