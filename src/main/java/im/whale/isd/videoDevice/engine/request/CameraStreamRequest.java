/*
 * Request body listing sn values for one company_id with a refresh flag; the constructor keeps the
 * list it is given, not a copy.
 */
package im.whale.isd.videoDevice.engine.request;

import java.util.List;

public class CameraStreamRequest {
    public String company_id;
    public List<String> sn_list;
    public boolean refresh;

    public CameraStreamRequest(String company_id,List<String> sn_list,boolean refresh){
        this.company_id = company_id;
        this.sn_list = sn_list;
        this.refresh = refresh;
    }
}
