/*
 * Room queries over the transfer table. Every list and URL lookup filters on the same uid and
 * companyId and hides rows whose isDelete is not 0, then selects by transferStatus and
 * transferType values. Comparisons use `is`, so a null uid or companyId matches rows where that
 * column is NULL instead of matching nothing. Writes go through update, which inserts or replaces
 * by primary key.
 */
package im.whale.isd.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TransferDao {

    /**
     * This query and the next both count status 0 or 3 as unfinished: type 1 is used for downloads
     * here and type 0 for uploads in the next query.
     */
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND (transferStatus is 0 OR transferStatus is 3) AND transferType is 1 AND isDelete is 0")
    public List<Transfer> getUnFinishDownloadFiles(String uid, String companyId);
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND (transferStatus is 0 OR transferStatus is 3) AND transferType is 0 AND isDelete is 0")
    public List<Transfer> getUnFinishUploadFiles(String uid, String companyId);
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND transferStatus is 1 AND transferType is 1 AND isDelete is 0")
    public List<Transfer> getDownloadSuccessFiles(String uid, String companyId);
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND transferStatus is 2 AND transferType is 1 AND isDelete is 0")
    public List<Transfer> getDownloadErrorFiles(String uid, String companyId);
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND transferStatus is 1 AND transferType is 0 AND isDelete is 0")
    public List<Transfer> getUploadSuccessFiles(String uid, String companyId);
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND transferStatus is 2 AND transferType is 0 AND isDelete is 0")
    public List<Transfer> getUploadErrorFiles(String uid, String companyId);
    /**
     * This and the next query select status 0 only, which is a subset of the unfinished queries
     * above for the same type.
     */
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND transferStatus is 0 AND transferType is 0 AND isDelete is 0")
    public List<Transfer> getUploadingFiles(String uid, String companyId);
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND transferStatus is 0 AND transferType is 1 AND isDelete is 0")
    public List<Transfer> getDownloadingFiles(String uid, String companyId);

    /**
     * The rows of the given types in the given states, as TransferManage writes them:
     * transferStatus 1 running, 2 failed, 3 finished, 4 waiting; transferType 1 file download, 2
     * upload, 3 camera recording download.
     */
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND transferStatus IN (:status) AND transferType IN (:type) AND isDelete is 0")
    public List<Transfer> getTransferFiles(String uid, String companyId, int[] status, int[] type);

    /**
     * LIMIT 1 returns a single row, or null when nothing matches. When several undeleted rows
     * share the same URL, SQL leaves unspecified which one is returned.
     */
    @Query("SELECT * FROM transfer where uid is :uid AND companyId is :companyId AND url is :url AND isDelete is 0 LIMIT 1")
    public Transfer findTransferByUrl(String uid, String companyId, String url);

    /**
     * This is the only lookup that skips the uid, companyId and isDelete filters, so it also finds
     * soft-deleted rows.
     */
    @Query("SELECT * FROM transfer where id is :id LIMIT 1")
    public Transfer findTransferById(String id);

    /**
     * REPLACE deletes any row with the same id and inserts the whole object, so every column is
     * overwritten. The return value is the new row's rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public long update(Transfer video);
}
