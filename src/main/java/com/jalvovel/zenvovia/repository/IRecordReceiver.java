/*
 * Receives one record: an optional start hook, then a required per-field callback carrying the SQL
 * NULL flag.
 */
package com.jalvovel.zenvovia.repository;

public abstract class IRecordReceiver
{
    public void onStartRecord()
    {

    }
    public abstract void onFieldValue(final String name, final Object obj, boolean isNULL);
}
