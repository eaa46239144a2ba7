/*
 * Declares the Room database's DAO accessors and its hand-registered migrations. ALL_MIGRATIONS
 * lists only the 1-to-2 step, while the later steps are separate Migration classes in this
 * package.
 */
package im.whale.isd.db;

import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import im.whale.isd.task.immersive.dao.ImmersiveDraftDao;

public abstract class AppDatabase extends RoomDatabase {
    public static final Migration[] ALL_MIGRATIONS = new Migration[] {
            MigrationKt.getMIGRATION_1_2(),
    };

    public abstract VideoRecordDao videoRecordDao();
    public abstract TransferDao transferDao();
    public abstract TaskRectifyDao taskRectifyDao();
    public abstract TaskDao taskDao();
    public abstract MediaDao mediaDao();
    public abstract VideoInspectionDao videoInspectionDao();
    public abstract DeviceTransferDao deviceTransferDao();
    public abstract ImmersiveDraftDao immersiveDraftDao();

    /**
     * This spec is empty, so the onPostMigrate call made by the 7-to-8 migration runs Room's
     * default, which does nothing.
     */
    public static class DeleteConfigEntitySpec implements AutoMigrationSpec {
    }

}
