package im.whale.wos.http;

/**
 * Body of the /object call that trades a stored file for its URL.
 */
public class WosGetUrlRequest {
    public String filename;
    public String original_filename;
    public String original_url;
    public int cloud_type;
    public String app_id;
    public String extern;
    public String store_name;
    public String bucket;
    public String mime_type;
    public String service;
    public long data_size;
    public String company_id;
}
