package im.whale.isd.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Transfers: the rows TransferManage keeps in the app database's transfer table move from
 * downloading to done, and the lists it reads follow.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    @Test
    public void transferRowMovesFromDownloadingToDone() throws Exception {
        Database.getInstance().init(RuntimeEnvironment.getApplication());
        // Room refuses the main thread; TransferManage reaches the DAO from its worker threads.
        Executors.newSingleThreadExecutor().submit(this::moveTransfer).get();
    }

    private Void moveTransfer() {
        TransferDao dao = Database.getInstance().getTransferDao();

        Transfer transfer = new Transfer();
        transfer.id = "task-1";
        transfer.uid = "u1";
        transfer.companyId = "c1";
        transfer.url = "https://files.example/v.mp4";
        transfer.transferType = 1;
        transfer.transferStatus = 0;
        dao.update(transfer);

        List<Transfer> downloading = dao.getDownloadingFiles("u1", "c1");
        assertEquals(1, downloading.size());
        assertEquals("https://files.example/v.mp4", downloading.get(0).url);
        assertTrue(dao.getUploadingFiles("u1", "c1").isEmpty());

        transfer.transferStatus = 1;
        transfer.currentSize = 2048;
        dao.update(transfer);
        assertTrue(dao.getDownloadingFiles("u1", "c1").isEmpty());
        assertEquals(1, dao.getDownloadSuccessFiles("u1", "c1").size());
        assertEquals(2048, dao.findTransferById("task-1").currentSize);
        return null;
    }
}
