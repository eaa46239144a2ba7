/*
 * Shared constants: register page indices, file selection flags, document type codes and alivia
 * scheme links.
 */
package im.whale.isd.login.entitys;

public class Constant {
    /**
     * The register page indices run 0 to 3 in this order.
     */
    public final static int REGISTER_PAGE_RGE = 0;
    public final static int REGISTER_PAGE_PSW = 1;
    public final static int REGISTER_PAGE_FID = 2;
    public final static int REGISTER_PAGE_AGN = 3;

    /**
     * The selection flags are strings while the type codes below are ints, so compare each with a
     * value of its own type.
     */
    public static final String DAM_FILE_ALL_SELECT = "1";//选中全部
    public static final String DAM_FILE_UNSELECT_ALL = "2";//取消全选
    public static final int DAM_DOC_TYPE_FOLDER = 3;//文件夹
    public static final int DAM_FILE_TYPE_IMG = 4;//图片类型
    public static final int DAM_FILE_TYPE_VIDEO = 6;//视频类型
    public static final int DAM_FILE_TYPE_OTHER = 8;//其他文件
    /**
     * Full links in the alivia scheme, kept as whole strings.
     */
    public static final String UPDATE_APP = "alivia://updateApp";
    public static final String TIME_MACHINE = "alivia://timeMachine";
    public static final String PASSENGER_FLOW = "alivia://data";
    public static final String SHOP_PATROL = "alivia://shopPatrol";
}
