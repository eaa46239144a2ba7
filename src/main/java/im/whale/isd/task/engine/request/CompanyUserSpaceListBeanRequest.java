package im.whale.isd.task.engine.request;

import java.util.ArrayList;

/**
 * Request body asking for spaces by user_ids, with a filter_camera flag that defaults to false.
 */
public class CompanyUserSpaceListBeanRequest {
    public boolean filter_camera;
    public ArrayList<String> user_ids;

}
