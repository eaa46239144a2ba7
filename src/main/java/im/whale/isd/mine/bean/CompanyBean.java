package im.whale.isd.mine.bean;

import java.io.Serializable;

/**
 * A company in the user's company list (/bapi/alivia/company/list).
 */
public class CompanyBean implements Serializable {
    public String id;
    public String name;
    public String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
