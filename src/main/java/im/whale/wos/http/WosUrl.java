package im.whale.wos.http;

import com.tellalor.framework.model.ModelUtils;

/**
 * Reply of the /object call: the URL of the stored file.
 */
public class WosUrl extends RestResponse {
    public String url;

    @Override
    public void initData(String json) {
        super.initData(json);
        if (data != null) {
            url = ModelUtils.getString(data, "url");
        }
    }
}
