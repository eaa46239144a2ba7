/*
 * Serializable request carrying an event id and a rule string.
 */
package im.whale.isd.videoShop.engine.request;

import java.io.Serializable;

public class AIEventClickRequest implements Serializable {
    public long id;
    public String rule;
}
