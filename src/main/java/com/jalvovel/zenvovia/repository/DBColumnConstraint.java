package com.jalvovel.zenvovia.repository;

/**
 * Column constraint written after a column's type when its table is created.
 */
public enum DBColumnConstraint {
    None(""),
    PrimaryKey("PRIMARY KEY"),
    PrimaryKeyOnConflictReplace("PRIMARY KEY ON CONFLICT REPLACE"),
    PrimaryKeyOnConflictIgnore("PRIMARY KEY ON CONFLICT IGNORE");

    /**
     * Appended verbatim after the column type in CREATE TABLE.
     */
    private final String sql;

    DBColumnConstraint(String sql) {
        this.sql = sql;
    }

    public String toSQL() {
        return sql;
    }
}
