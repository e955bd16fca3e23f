/*
 * Joins equality tests on field names with AND, one ? placeholder each, in call order.
 */
package com.jalvovel.zenvovia.repository;

/**
 * Builds a WHERE expression whose values are bound as parameters ("a = ? AND b = ?").
 */
public class SQLExprBuilder {

    private final StringBuilder expr = new StringBuilder();

    public SQLExprBuilder fieldEquals(String fieldName) {
        // The separator is added only after the first term: fieldEquals("a") then fieldEquals("b")
        // gives "a = ? AND b = ?"; a null name array adds nothing.
        if (expr.length() > 0) {
            expr.append(" AND ");
        }
        expr.append(fieldName).append(" = ?");
        return this;
    }

    public SQLExprBuilder multipleFieldEquals(String[] fieldNames) {
        if (fieldNames != null) {
            for (String fieldName : fieldNames) {
                fieldEquals(fieldName);
            }
        }
        return this;
    }

    @Override
    public String toString() {
        return expr.toString();
    }
}
