/*
 * Holds one process-wide AppDatabase behind an eagerly created singleton. init builds the Room
 * database and must run before any DAO getter. Until then, every getter logs "Not init" and
 * returns null, so callers need a null check. Calling init again replaces the held database with a
 * newly built one.
 */
package im.whale.isd.db;

import android.content.Context;
import android.util.Log;

import androidx.room.Room;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.room.db.WCDBOpenHelperFactory;

import im.whale.isd.task.immersive.dao.ImmersiveDraftDao;

public class Database {
    private static final String TAG = "Database";
    private static final Database _instance = new Database();
    /**
     * Stays null until init runs, and the getters read it without locking.
     */
    private AppDatabase db;

    public static Database getInstance() {
        return _instance;
    }
    public void init(Context context) {
        Log.e(TAG, "init");
        SQLiteCipherSpec cipherSpec = new SQLiteCipherSpec()
                .setPageSize(4096)
                .setKDFIteration(64000);
        new WCDBOpenHelperFactory()
                .passphrase("passphrase".getBytes())
                .cipherSpec(cipherSpec)
                .writeAheadLoggingEnabled(true)
                .asyncCheckpointEnabled(true);
        // Builds a database file named "app-db" and registers the hand-written migrations. Room
        // opens the file lazily, so migration errors surface on first DAO use rather than here.
        db = Room.databaseBuilder(context, AppDatabase.class, "app-db")
                .addMigrations(AppDatabase.ALL_MIGRATIONS)
                .build();
    }

    public VideoRecordDao getVideoRecordDao() {
        // Every getter repeats this guard. Returning null instead of throwing leaves the check to
        // each caller.
        if(this.db == null) {
            Log.e(TAG, "Not init");
            return null;
        }
        return db.videoRecordDao();
    }

    public TransferDao getTransferDao() {
        if(this.db == null) {
            Log.e(TAG, "Not init");
            return null;
        }
        return db.transferDao();
    }

    public TaskRectifyDao getTaskRectifyDao() {
        if(this.db == null) {
            Log.e(TAG, "Not init");
            return null;
        }
        return db.taskRectifyDao();
    }

    public TaskDao getTaskDao() {
        if(this.db == null) {
            Log.e(TAG, "Not init");
            return null;
        }
        return db.taskDao();
    }

    public MediaDao getMediaDao() {
        if(this.db == null) {
            Log.e(TAG, "Not init");
            return null;
        }
        return db.mediaDao();
    }

    public VideoInspectionDao getVideoInspectionDao() {
        if(this.db == null) {
            Log.e(TAG, "Not init");
            return null;
        }
        return db.videoInspectionDao();
    }

    public DeviceTransferDao getDeviceTransferDao() {
        if(this.db == null) {
            Log.e(TAG, "Not init");
            return null;
        }
        return db.deviceTransferDao();
    }

    public ImmersiveDraftDao getImmersiveDraftDao() {
        if(this.db == null) {
            Log.e(TAG, "Not init");
            return null;
        }
        return db.immersiveDraftDao();
    }
}
