/*
 * Data-access contract for stored text logs: batch insert, deletion by id list, by id ceiling or
 * by timestamp, and reads capped by a row limit.
 */
package com.jalvovel.zenvovia.repository.log.textlog;

public interface ITextLogDao {
    void insertAll(EntityTextLog... users);

    int deleteAllEqualOrLessThan(long logId);

    int deleteAllBefore(long logTimestamp);

    int deleteLogs(EntityTextLog... users);

    int deleteLogs(long[] users);

    EntityTextLog[] getLogs(int limit);
}
