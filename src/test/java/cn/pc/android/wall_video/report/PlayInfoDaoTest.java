/*
 * Exercises PlayInfoDao on a fresh database. Syncs reported with false count up until a row
 * reaches the limit passed to getPendingRecords, and a call with true removes its row.
 */
package cn.pc.android.wall_video.report;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.pc.android.wall_video.model.PlayInfoBean;

@RunWith(RobolectricTestRunner.class)
public class PlayInfoDaoTest {

    @Test
    public void rowsAtTheSyncLimitArePurgedAndNoneLeftIsAnError() {
        PlayInfoDao dao = new PlayInfoDao(RuntimeEnvironment.getApplication());
        dao.insertRecord(RuntimeEnvironment.getApplication(), false, 1, 100L, 1);
        dao.insertRecord(RuntimeEnvironment.getApplication(), true, 2, 200L, 2);
        // Two calls with false raise the sync count of the row stamped 100 to 2, which is the
        // limit given below, so that row is purged.
        dao.deleteOrIncrementSync(false, 100L);
        dao.deleteOrIncrementSync(false, 100L);

        List records = dao.getPendingRecords(2);
        assertEquals(1, records.size());
        assertEquals(2, ((PlayInfoBean) records.get(0)).getVideoId());
        // The row inserted with true reads back a buffer rate of 100.
        assertEquals(100, ((PlayInfoBean) records.get(0)).getBufferVideoRate());

        dao.deleteOrIncrementSync(true, 200L);
        try {
            dao.getPendingRecords(2);
        } catch (NullPointerException expected) {
            return;
        }
        throw new AssertionError("no rows left should throw");
    }
}
