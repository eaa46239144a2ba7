/*
 * Payload describing one recorded voice file: the device identifiers, space, file url, start time,
 * duration and hash, all set once by the constructor.
 */
package im.whale.isd.deviceCenter.entitys.req;

public class UpdateRecordRequest {
    public String sn;
    public String whale_sn;
    public String voice_name;
    public String space_id;
    public String url;
    public long start_time;
    public long duration;
    public String voice_hash;

    /**
     * Arguments follow field order, so two adjacent String or long arguments swapped at a call
     * site still compile.
     */
    public UpdateRecordRequest(String sn, String whale_sn, String voice_name, String space_id, String url, long start_time, long duration, String voice_hash) {
        this.sn = sn;
        this.whale_sn = whale_sn;
        this.voice_name = voice_name;
        this.space_id = space_id;
        this.url = url;
        this.start_time = start_time;
        this.duration = duration;
        this.voice_hash = voice_hash;
    }

    /**
     * start_time and duration are printed inside single quotes like the strings, although both are
     * numbers.
     */
    @Override
    public String toString() {
        return "UpdateRecordRequest{" +
                "sn='" + sn + '\'' +
                ", whale_sn='" + whale_sn + '\'' +
                ", voice_name='" + voice_name + '\'' +
                ", space_id='" + space_id + '\'' +
                ", url='" + url + '\'' +
                ", start_time='" + start_time + '\'' +
                ", duration='" + duration + '\'' +
                ", voice_hash='" + voice_hash + '\'' +
                '}';
    }
}
