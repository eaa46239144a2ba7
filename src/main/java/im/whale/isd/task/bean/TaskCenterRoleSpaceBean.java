/*
 * Describes one user and the spaces chosen for them; each Space carries its own selected flag,
 * which defaults to true. isAllSelected scans those flags, and deepCopy builds an independent copy
 * through Gson.
 */
package im.whale.isd.task.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 转交选人界面
 */
public class TaskCenterRoleSpaceBean implements Serializable, Cloneable {
    public String user_name;
    public String user_id;
    public ArrayList<Space> space = new ArrayList<>();
    public int selectedType = 1;//0:无权限 1:部分权限 2:所有权限
    public boolean selected = true;

    public class Space implements Serializable {
        public boolean selected = true;
        public String id;
        public String name;
        public int device_count;
        public int device_online_count;
        public String address;
        public String image;
    }

    /**
     * Returns true for an empty space list, since no element fails the check.
     */
    public boolean isAllSelected() {
        for (Space space : space) {
            if (!space.selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copies through a Gson JSON round trip instead of clone(), so the nested space list and its
     * entries are new objects; the argument is copied, not this instance.
     */
    public TaskCenterRoleSpaceBean deepCopy(TaskCenterRoleSpaceBean taskCenterRoleSpaceBean) {
        Gson gson = new Gson();
        String json = gson.toJson(taskCenterRoleSpaceBean);
        return gson.fromJson(json, TaskCenterRoleSpaceBean.class);

    }
}
