/*
 * Request carrying one whale_sn and the voice names to check. CheckRecordExistResponse has a field
 * that holds this request next to its result.
 */
package im.whale.isd.deviceCenter.entitys.req;

import java.util.ArrayList;

public class CheckRecordExistRequest {
    public String whale_sn;
    public ArrayList<String> names;

    public CheckRecordExistRequest(String whale_sn,ArrayList<String> names) {
        this.whale_sn = whale_sn;
        this.names = names;
    }

    @Override
    public String toString() {
        return "CheckRecordExistRequest{" +
                "whale_sn='" + whale_sn + '\'' +
                ", names=" + names +
                '}';
    }
}
