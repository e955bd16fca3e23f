/*
 * Writes, reads and deletes text log entries through RepoTextLog, blocking the calling thread on
 * each reactive call so callers get plain values back. Every repository error is absorbed rather
 * than thrown: a failed delete is logged as -1, a failed read gives an empty deque, and a failed
 * save completes silently.
 */
package com.jalvovel.zenvovia.logtrack.logentry.logger;

import com.jalvovel.zenvovia.foundation.log.SMLog;
import com.jalvovel.zenvovia.repository.log.textlog.EntityTextLog;
import com.jalvovel.zenvovia.repository.log.textlog.RepoTextLog;

import io.reactivex.functions.Function;

import java.util.ArrayDeque;
import java.util.Arrays;

public class SafeDBLogStorage {

    private final String LOG_TAG = "LOG_ENTRY";

    private final RepoTextLog repo = new RepoTextLog();

    public void reCreateStorageFile() {
    }

    public void deleteOldLogs(final long logId) {
        // onErrorReturnItem turns a failed delete into a logged count of -1 instead of an
        // exception, and blockingGet waits for the result.
        Integer deletedLogsCount = repo.deleteOldLogs(logId).onErrorReturnItem(-1).blockingGet();
        SMLog.log_d(LOG_TAG, "deleteOldLogs logId = " + logId + ", deletedCount = " + deletedLogsCount);
    }

    public ArrayDeque<EntityTextLog> getOldestLogs(final int requestedLogsCount) {
        // A failed read becomes an empty array, so callers receive an empty deque, never an
        // exception, and the deque keeps the order in which getLogs returned entries.
        final ArrayDeque<EntityTextLog> oldestLogs = repo.getLogs(requestedLogsCount)
                .onErrorReturnItem(new EntityTextLog[0])
                .map(new Function<EntityTextLog[], ArrayDeque<EntityTextLog>>() {
                    @Override
                    public ArrayDeque<EntityTextLog> apply(EntityTextLog[] entityLogs) throws Exception {
                        ArrayDeque<EntityTextLog> deque = new ArrayDeque<>(Arrays.asList(entityLogs));
                        SMLog.d(LOG_TAG, "getOldestLogs count = " + deque.size());
                        return deque;
                    }
                })
                .blockingGet();
        return oldestLogs;
    }

    public void putLogToStorage(String body) {
        EntityTextLog txtLog = new EntityTextLog(body);
        // onErrorComplete drops any save error, so the debug line below is written whether or not
        // the entry was stored.
        repo.saveLogs(txtLog).onErrorComplete().blockingAwait();
        SMLog.log_d(LOG_TAG, "putLogToStorage");
    }

}
