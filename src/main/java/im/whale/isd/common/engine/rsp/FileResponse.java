/*
 * Reads the uploaded file's url out of the parsed data object. uid and path are transient and are
 * set by the uploader rather than parsed.
 */
package im.whale.isd.common.engine.rsp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

/**
 * 文件服务返回参数
 */

public class FileResponse extends RestResponse {
    public String url;

    public transient int uid;
    public transient String path;

    @Override
    public void initData(String response) {
        super.initData(response);
        if (data != null) {
            url = ModelUtils.getString(data, "url");
        }
    }
}
