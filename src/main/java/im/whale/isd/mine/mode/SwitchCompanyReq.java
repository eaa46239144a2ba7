/*
 * Request body naming the company id to switch to.
 */
package im.whale.isd.mine.mode;

public class SwitchCompanyReq {
    public String company_id;
}
