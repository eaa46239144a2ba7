/*
 * Parses the lang_list entry of the response data into a list of entries, each holding a lang
 * string and its lang_name.
 */
package im.whale.isd.newlogin.data.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.util.List;

public class LangResponse extends RestResponse {
    public List<Lang> lang_list;

    @Override
    public void initData(String content) {
        super.initData(content);
        this.lang_list = ModelUtils.createList(this.data, "lang_list", Lang.class);
    }

    public static class Lang {
        public String lang;
        public String lang_name;
    }

}
