package im.whale.isd.task.engine.request;

import java.util.ArrayList;

/**
 * Request body of shop_ids to check; the list starts empty.
 */
public class TaskSpaceCheckRequest {

    /**
     * 空间ID
     */
    public ArrayList<String> shop_ids = new ArrayList<>();
}
