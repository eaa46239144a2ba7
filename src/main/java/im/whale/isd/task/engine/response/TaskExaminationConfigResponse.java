/*
 * Reads an examination config. reviewers and notifiers each pair a can_edit flag with a list of
 * users, each holding an avatar, an id and a name.
 */
package im.whale.isd.task.engine.response;

import com.tellalor.framework.model.ModelUtils;

import im.whale.isd.common.http.RestResponse;

import java.io.Serializable;
import java.util.List;

public class TaskExaminationConfigResponse extends RestResponse implements Serializable {
    public Reviewers reviewers;
    public Notifiers notifiers;


    @Override
    public void initData(String jsonData) {
        super.initData(jsonData);
        // With null data both objects remain null, so callers need a null check before reading
        // can_edit or users.
        if(data ==null) return ;
        reviewers = ModelUtils.create(data, "reviewers", Reviewers.class);
        notifiers  =  ModelUtils.create(data, "notifiers", Notifiers.class);
    }

    /**
     * Reviewers and Notifiers have identical shapes yet stay separate types, each built from its
     * own key.
     */
    public class Reviewers implements Serializable{
        public boolean can_edit;
        public List<Users> users;
    }

    public class Notifiers implements Serializable{
        public boolean can_edit;
        public List<Users> users;
    }

    public class Users implements Serializable{
        public String avatar;
        public String id;
        public String name;
    }


}
