/*
 * Parses the list array of the response data into Abilitie items and also indexes them by id for
 * lookup.
 */
package im.whale.isd.login.entitys.rsp;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AbilitieRsp extends RestResponse {

    public transient List<Abilitie> list;

    /**
     * Created eagerly, so it is empty rather than null when data or the list is missing; like
     * list, it is transient.
     */
    public transient Map<Integer, Abilitie> mapAbilitie = new HashMap<>();

    @Override
    public void initData(String data) {
        super.initData(data);
        if (this.data != null) {
            this.list = ModelUtils.createList(this.data, "list", Abilitie.class);
            if (list != null && list.size() > 0) {
                for (Abilitie abilitie : list) {
                    // Duplicate ids overwrite: two entries with id 5 leave only the later one in
                    // the map.
                    this.mapAbilitie.put(abilitie.id, abilitie);
                }
            }
        }
    }

    public static class Abilitie {

        public String android_svg_url;

        public String description;

        public int id;

        public String name;

        public int event_type = -1;
    }
}
