/*
 * Describes one table column: its name, its SQLite storage type and its constraint.
 */
package com.jalvovel.zenvovia.repository;

public interface IDBColumnInfo
{
    String columnName();
    SqliteDataType dataType();
    DBColumnConstraint columnConstraint();
}
