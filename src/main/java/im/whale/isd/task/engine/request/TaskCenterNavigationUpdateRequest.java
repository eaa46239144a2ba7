package im.whale.isd.task.engine.request;

import java.util.ArrayList;

/**
 * Request body that sends the task center navigation split into shown and hidden entries; both
 * lists start empty.
 */
public class TaskCenterNavigationUpdateRequest {

    public ArrayList<NavUpdateBean> show_list = new ArrayList<>();

    public ArrayList<NavUpdateBean> hide_list = new ArrayList<>();


    /**
     * This is a non-static inner class, so an instance needs an enclosing request, as in
     * request.new NavUpdateBean().
     */
    public class NavUpdateBean {
        public String name;
        public int type, edit, order;
    }
}
