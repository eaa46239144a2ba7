/*
 * Serializable body holding only the id of the record to delete, filled by
 * VideoDeviceEngine.deleteVideoRecord.
 */
package im.whale.isd.videoDevice.engine.request;

import java.io.Serializable;

public class VideoRecordDeleteRequest implements Serializable{
    public long id;
}
