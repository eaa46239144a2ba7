/*
 * Pairs one voice name with whether it exists; CheckRecordExistResponse builds its items list from
 * these.
 */
package im.whale.isd.deviceCenter.entitys;

public class RecordExistBean {
    public String voice_name;
    public boolean exist;
    public RecordExistBean(String voice_name,boolean exist) {
        this.voice_name = voice_name;
        this.exist = exist;
    }

    @Override
    public String toString() {
        return "RecordExistBean{" +
                "voice_name='" + voice_name + '\'' +
                ", exist=" + exist +
                '}';
    }
}
