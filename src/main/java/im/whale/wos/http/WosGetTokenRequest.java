package im.whale.wos.http;

/**
 * Body of the token calls.
 */
public class WosGetTokenRequest {
    public int action;
    public String company_id;
    public String store_name;
}
