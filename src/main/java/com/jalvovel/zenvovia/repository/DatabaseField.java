/*
 * Pairs a column name with its SQLite type; both public fields stay mutable.
 */
package com.jalvovel.zenvovia.repository;

public class DatabaseField {

    public String name;
    public SqliteDataType type;

    public DatabaseField(String name, SqliteDataType type) {
        this.name = name;
        this.type = type;
    }
}
