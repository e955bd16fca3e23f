package com.jalvovel.zenvovia.repository;

/**
 * This enumeration has the possible data types that SQLite actually
 * uses internally.  A storage class is more general than a datatype.
 * The INTEGER storage class, for example, includes 6 different
 * integer datatypes of different lengths.  This makes a difference on
 * disk.  But as soon as INTEGER values are read off disk and into
 * memory for processing, they are converted to the most general
 * datatype (8-byte signed integer).  And so for the purposes of
 * "typeof" operators and in other circumstances, the INTEGER
 * storage class is considered to be a single datatype.
 */
public enum SqliteDataType {
    /**
     * The names are the uppercase forms of the five results SQLite's typeof() can return.
     */
    TEXT,
    NULL,
    INTEGER,
    REAL,
    BLOB,
}
