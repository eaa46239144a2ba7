/*
 * Plain request model holding a single public username field.
 */
package im.whale.isd.main.engine.request;

public class ZoneReq {
    public String username;
}
