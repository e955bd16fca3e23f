package com.jalvovel.zenvovia.repository;

/**
 * Row-by-row callback; each row's fields arrive between onStartRecord and onEndRecord carrying the
 * same rowID, and the whole set is framed by onBegin and onEnd.
 */
public abstract class IRecordsReceiver
{
    public void onBegin() { /* default implementation intentionally does nothing */ }

    public void onStartRecord(long rowID) { /* default implementation intentionally does nothing */ }

    public void onEndRecord(long rowID) { /* default implementation intentionally does nothing */ }

    public void onEnd() { /* default implementation intentionally does nothing */ }

    public abstract void onFieldValue(long rowID, final String name, final Object obj, boolean isNULL);
}
