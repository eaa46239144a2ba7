/*
 * Reads a list of dashboards from the response data and keeps the user's chosen one as an index
 * saved through SpUtils under the key dash_prefer. initData must run first, because getChoose and
 * getPrefer read the list it fills. setPrefer writes the index that getPrefer later reads back.
 */
package im.whale.isd.main.engine.response;

import com.tellalor.base.utils.SpUtils;
import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.util.List;

public class DashBoardResponse extends RestResponse {

    public List<DashBoard> list;

    public String[] getChoose(){
        if (list != null && !list.isEmpty()) {
            int s = list.size();
            String[] ss = new String[s];
            for (int i = 0; i < s; i++) {
                ss[i] = list.get(i).name;
            }
            return ss;
        }
        return new String[0];
    }

    /**
     * A stored index past the end, such as 3 with two dashboards, is reset to 0 and saved, so the
     * first dashboard is returned.
     */
    public DashBoard getPrefer(){
        if (list != null && !list.isEmpty()) {
            int prefer = SpUtils.getInt("dash_prefer", 0);
            if (prefer >= list.size()) {
                prefer = 0;
                SpUtils.saveInt("dash_prefer", 0);
            }
            return list.get(prefer);
        }
        return null;
    }

    public static void setPrefer(int prefer){
        SpUtils.saveInt("dash_prefer", prefer);
    }

    @Override
    public void initData(String content) {
        super.initData(content);
        if (data != null) {
            list = ModelUtils.createList(data, "list", DashBoard.class);
        }
    }

    public static class DashBoard{
        public int id;
        public String name;
    }
}
