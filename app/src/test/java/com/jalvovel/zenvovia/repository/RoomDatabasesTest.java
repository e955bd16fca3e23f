/*
 * Four Room databases (auth, per-user, log and HTTP cache) are opened through the app's own
 * managers, and each test writes rows and reads them back by key. setUp makes sure the app context
 * and the encrypted prefs are ready before any manager is touched. Every DAO call goes through
 * onWorker, which blocks the test thread until the single worker thread returns. The user database
 * test also wipes all databases and checks that reopening gives an empty but writable database.
 */
package com.jalvovel.zenvovia.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.test.core.app.ApplicationProvider;
import com.jalvovel.docshow.page.offline.CacheDBManager;
import com.jalvovel.docshow.page.offline.EntityHttpCache;
import com.jalvovel.docshow.page.offline.IHttpCacheDao;
import com.jalvovel.zenvovia.foundation.AppContext;
import com.jalvovel.zenvovia.repository.auth.EntityAuthData;
import com.jalvovel.zenvovia.repository.auth.IAuthStateDao;
import com.jalvovel.zenvovia.repository.log.LogDBManager;
import com.jalvovel.zenvovia.repository.log.textlog.EntityTextLog;
import com.jalvovel.zenvovia.repository.log.textlog.ITextLogDao;
import com.jalvovel.zenvovia.repository.roomdb.AuthDBManager;
import com.jalvovel.zenvovia.repository.roomdb.DBUtils;
import com.jalvovel.zenvovia.repository.roomdb.UserDB;
import com.jalvovel.zenvovia.repository.roomdb.UserDBManager;
import com.jalvovel.zenvovia.repository.workspace2.entity.EntityUserSpace;
import com.jalvovel.zenvovia.repository.zenvovia.content.EntityDCDiscussion;
import com.jalvovel.zenvovia.repository.zenvovia.entity.EntityDiscussion;
import com.jalvovel.zenvovia.utility.EncryptPrefsMgr;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each Room database opens through the app's own manager (SQLCipher stand-in factory, key from the
 * encrypted prefs) and its DAOs read back what they write. Room refuses queries on the main
 * thread, so the DAO calls run on a worker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomDatabasesTest {
    /**
     * JUnit creates a new test instance for each test method, so each test gets its own executor,
     * and shutting it down in tearDown does not affect the next test.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() {
        // The context and the opened databases are process-wide singletons, kept across tests.
        if (AppContext.instance() == null) AppContext.set(ApplicationProvider.getApplicationContext());
        EncryptPrefsMgr.init();
    }

    @After
    public void tearDown() {
        // shutdownNow also interrupts a DAO call that may still be running when a test fails
        // early.
        worker.shutdownNow();
    }

    private <T> T onWorker(Callable<T> work) throws Exception {
        // get() blocks until the work finishes; a failure on the worker reaches the test wrapped
        // in an ExecutionException, which the test then throws.
        return worker.submit(work).get();
    }

    @Test
    public void authDatabase() throws Exception {
        IAuthStateDao dao = AuthDBManager.getAuthDB().authStateDao();
        EntityAuthData read = onWorker(() -> {
            dao.insertAll(new EntityAuthData.Builder().authType(EntityAuthData.AUTH_TYPE_NEW_AUTH)
                    .userId("u1").tenant("t1").authDataJson("{\"a\":1}").build());
            return dao.getAuthData("t1", "u1", EntityAuthData.AUTH_TYPE_NEW_AUTH); // the DAO takes the tenant first
        });
        assertEquals("{\"a\":1}", read.getAuthDataJson());
        assertEquals("t1", read.getTenant());
        // deleteAll returns the number of rows removed for the user, so 1 means exactly the row
        // inserted above was deleted.
        assertEquals(1, (int) onWorker(() -> dao.deleteAll("u1")));
        // The one-argument lookup finds rows by user alone, so null shows that no row for u1 is
        // left under any tenant.
        assertNull(onWorker(() -> dao.getAuthData("u1")));
    }

    @Test
    public void userDatabase() throws Exception {
        // The user database is opened per user id; for u1 its file is vrm_u1, as checked at the
        // end of the test.
        UserDB db = UserDBManager.getUserDB("u1");
        EntityUserSpace space = new EntityUserSpace();
        space.setId("s1");
        space.setType("Team");
        space.setTenant("t1");
        List<EntityUserSpace> spaces = onWorker(() -> {
            db.workspace2Dao().insertUserSpace(Collections.singletonList(space));
            return db.workspace2Dao().getUserSpace("t1");
        });
        assertEquals(1, spaces.size());
        assertEquals("Team", spaces.get(0).getType());

        EntityDiscussion discussion = new EntityDiscussion();
        discussion.setDiscussionId("d1");
        EntityDCDiscussion row = new EntityDCDiscussion();
        row.setProfileVersionId("p1");
        row.setZenvoViaFullPath("/a/b");
        row.setDiscussions(new ArrayList<>(Collections.singletonList(discussion)));
        EntityDCDiscussion readRow = onWorker(() -> {
            db.dcDiscussionDao().insert(row);
            return db.dcDiscussionDao().getDiscuss("p1", "/a/b");
        });
        // The discussion list is stored inside the row, and the check reads its first element's id
        // back after the round trip.
        assertEquals("d1", readRow.getDiscussions().get(0).getDiscussionId());

        // After the wipe the same user's database starts empty, on a new file that keeps its writes.
        DBUtils.clearAllDB();
        // The database is fetched again after the wipe rather than reusing db, so the query below
        // runs on the reopened database.
        UserDB fresh = UserDBManager.getUserDB("u1");
        assertEquals(0, (int) onWorker(() -> fresh.workspace2Dao().getUserSpace("t1").size()));
        onWorker(() -> { fresh.workspace2Dao().insertUserSpace(Collections.singletonList(space)); return null; });
        assertTrue(AppContext.instance().getDatabasePath("vrm_u1").exists());
    }

    @Test
    public void logDatabase() throws Exception {
        ITextLogDao dao = LogDBManager.getLogDB().textLogDao();
        EntityTextLog[] logs = onWorker(() -> {
            dao.insertAll(new EntityTextLog("first"), new EntityTextLog("second"));
            return dao.getLogs(10);
        });
        assertEquals(2, logs.length);
        // With ids such as 5 and 6, the smaller id 5 deletes only the first log and leaves one row
        // for the next check.
        assertEquals(1, (int) onWorker(() -> dao.deleteAllEqualOrLessThan(Math.min(logs[0].getLogId(), logs[1].getLogId()))));
        assertEquals(1, onWorker(() -> dao.getLogs(10)).length);
    }

    @Test
    public void httpCacheDatabase() throws Exception {
        IHttpCacheDao dao = CacheDBManager.getDB().httpCacheDao();
        EntityHttpCache cache = new EntityHttpCache();
        cache.setUrl("https://example.test/a");
        cache.setCode(200);
        cache.setBodyFile("body.bin");
        EntityHttpCache read = onWorker(() -> {
            dao.add(cache);
            return dao.get("https://example.test/a");
        });
        assertEquals(200, read.getCode());
        assertEquals("body.bin", read.getBodyFile());
        // The method reference dao::getAll serves as the Callable, and one cached entry is
        // expected.
        assertEquals(1, onWorker(dao::getAll).length);
    }
}
