package im.whale.isd.task.engine.request;

/**
 * Request body for a list of spaces by type, with a filter_camera flag that defaults to false.
 */
public class ShopSpaceListBeanRequest {

    public int type;

    public boolean filter_camera;
}
