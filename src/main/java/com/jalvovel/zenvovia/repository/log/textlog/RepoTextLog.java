/*
 * Reactive wrapper around the text-log DAO: each method returns an RxJava source that does nothing
 * until subscribed, then fetches the log database from LogDBManager, runs one DAO call
 * synchronously on the subscribing thread and reports the outcome. Any Throwable from the database
 * goes to onError instead of being thrown. No scheduler is applied here, so callers pick the
 * thread with subscribeOn, and each new subscription repeats the database work.
 */
package com.jalvovel.zenvovia.repository.log.textlog;

import com.jalvovel.zenvovia.repository.base.BaseRepository;
import com.jalvovel.zenvovia.repository.log.LogDBManager;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class RepoTextLog extends BaseRepository {

    public Maybe<EntityTextLog[]> getLogs(int limit) {
        return Maybe.create(new MaybeOnSubscribe<EntityTextLog[]>() {
            @Override
            public void subscribe(MaybeEmitter<EntityTextLog[]> emitter) throws Exception {
                try {
                    final EntityTextLog[] _result =LogDBManager.getLogDB().textLogDao().getLogs(limit);
                    // With the DAO shown the result is always an array, possibly empty, so an
                    // empty table still ends in onSuccess with a zero-length array; onComplete is
                    // reached only if a DAO returns null.
                    if (_result != null) {
                        emitter.onSuccess(_result);
                    } else {
                        emitter.onComplete();
                    }
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Insert-or-replace: entities whose logId is 0 become new rows, others overwrite the row with
     * that id; ids are not written back onto the entities.
     */
    public Completable saveLogs(EntityTextLog... logs) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    LogDBManager.getLogDB().textLogDao().insertAll(logs);
                    emitter.onComplete();
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Completable deleteLogs(long[] logIds) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    // The deleted-row count is dropped, so this completes even when none of the
                    // ids matched.
                    LogDBManager.getLogDB().textLogDao().deleteLogs(logIds);
                    emitter.onComplete();
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    /**
     * Deletes up to and including logId and emits how many rows went; with ids 3 to 12 stored,
     * logId 10 emits 8.
     */
    public Single<Integer> deleteOldLogs(long logId) {
        return Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                try {
                    final int _result = LogDBManager.getLogDB().textLogDao().deleteAllEqualOrLessThan(logId);
                    emitter.onSuccess(_result);
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Completable deleteLogsBefore(long timeStamp) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    // Removes rows stamped strictly before timeStamp; the count of removed rows is
                    // discarded.
                    LogDBManager.getLogDB().textLogDao().deleteAllBefore(timeStamp);
                    emitter.onComplete();
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }

    public Completable deleteLogs(EntityTextLog... logs) {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter emitter) throws Exception {
                try {
                    // Rows are matched by each entity's logId alone.
                    LogDBManager.getLogDB().textLogDao().deleteLogs(logs);
                    emitter.onComplete();
                } catch (Throwable throwable) {
                    emitter.onError(throwable);
                }
            }
        });
    }
}
