/*
 * Collects column definitions and table-level constraints in call order, each add returning this
 * for chaining. toString puts every column before every constraint, comma-separated, in one CREATE
 * TABLE IF NOT EXISTS statement: a column id INTEGER PrimaryKey, a column name TEXT and the
 * constraint "UNIQUE(name)" give "CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY, name TEXT,
 * UNIQUE(name))".
 */
package com.jalvovel.zenvovia.repository;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the CREATE TABLE statement of a DatabaseTable from its columns and any table constraints.
 */
public class CreateTableSQL {

    private final String tableName;
    private final List<String> definitions = new ArrayList<>();
    private final List<String> tableConstraints = new ArrayList<>();

    public CreateTableSQL(String tableName) {
        this.tableName = tableName;
    }

    public CreateTableSQL addColumn(IDBColumnInfo column) {
        StringBuilder def = new StringBuilder().append(column.columnName()).append(' ').append(column.dataType().name());
        DBColumnConstraint constraint = column.columnConstraint();
        // A null constraint and None both add nothing, so None's empty SQL never leaves a trailing
        // space.
        if (constraint != null && constraint != DBColumnConstraint.None) {
            def.append(' ').append(constraint.toSQL());
        }
        definitions.add(def.toString());
        return this;
    }

    public CreateTableSQL addTableConstraint(String constraint) {
        tableConstraints.add(constraint);
        return this;
    }

    @Override
    public String toString() {
        List<String> all = new ArrayList<>(definitions);
        all.addAll(tableConstraints);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        for (int i = 0; i < all.size(); i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(all.get(i));
        }
        return sql.append(')').toString();
    }
}
