/*
 * Room queries over the video_record table. Each lookup is scoped by uid and companyId through
 * `is` (so a null argument matches NULL columns), skips rows whose isDelete is not 0, and selects
 * by a status value. Both writes insert or replace the row by its id.
 */
package im.whale.isd.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface VideoRecordDao {
    @Query("SELECT * FROM video_record where uid is :uid AND companyId is :companyId AND status is 30 AND isDelete is 0")
    public List<VideoRecord> getUnFinishMixtureVideoRecord(String uid, String companyId);
    @Query("SELECT * FROM video_record where uid is :uid AND companyId is :companyId AND status is 5 AND isDelete is 0")
    public List<VideoRecord> getUnFinishUploadVideoRecord(String uid, String companyId);
    @Query("SELECT * FROM video_record where uid is :uid AND companyId is :companyId AND status is 32 AND isDelete is 0")
    public List<VideoRecord> getFinishMixtureVideoRecord(String uid, String companyId);
    /**
     * This matches status 31 or 30, so it returns every row that getUnFinishMixtureVideoRecord
     * returns (status 30) as well.
     */
    @Query("SELECT * FROM video_record where uid is :uid AND companyId is :companyId AND (status is 31 OR status is 30) AND isDelete is 0")
    public List<VideoRecord> getFinishRecordVideoRecord(String uid, String companyId);

    @Query("SELECT * FROM video_record where uid is :uid AND companyId is :companyId AND uploadCompleteUrl is :uploadCompleteUrl AND isDelete is 0 LIMIT 1")
    public VideoRecord findVideoRecordByUrl(String uid, String companyId, String uploadCompleteUrl);

    /**
     * Both methods replace any row with the same id. addVideoRecord discards the result, while
     * update returns the rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void addVideoRecord(VideoRecord video);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long update(VideoRecord video);
}
