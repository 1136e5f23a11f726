/*
 * Builds WHERE text plus a parallel list of string arguments for SQLiteDatabase calls. Each term
 * double-quotes the column name and binds its value as a ? placeholder after DbUtils.toColumnValue
 * converts it; later terms are joined with AND.
 */
package com.velravik.sdk.database.xutils.sqlite;

import com.velravik.sdk.database.xutils.util.DbUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A WHERE clause of "column op ?" terms joined with AND; the values are bound as parameters.
 */
public class WhereBuilder {

    private final StringBuilder sql = new StringBuilder();

    private final List<String> args = new ArrayList<>();

    private WhereBuilder() {
    }

    public static WhereBuilder b() {
        return new WhereBuilder();
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder().expr(columnName, op, value);
    }

    public WhereBuilder expr(String columnName, String op, Object value) {
        return append(null, columnName, op, value);
    }

    public WhereBuilder and(String columnName, String op, Object value) {
        return append("AND", columnName, op, value);
    }

    private WhereBuilder append(String conj, String columnName, String op, Object value) {
        // No joiner before the first term; e.g. b("name", "=", "x").and("age", ">", 3) gives
        // "name" = ? AND "age" > ? with args ["x", "3"].
        if (sql.length() > 0 && conj != null) {
            sql.append(' ').append(conj).append(' ');
        }
        sql.append('"').append(columnName).append("\" ");
        Object columnValue = DbUtils.toColumnValue(value);
        if (columnValue == null) {
            // A null value cannot be bound, so = becomes IS NULL and any other operator IS NOT
            // NULL, with no argument added.
            sql.append("=".equals(op) ? "IS NULL" : "IS NOT NULL");
        } else {
            sql.append(op).append(" ?");
            // Arguments are kept as String.valueOf text, in the same order as their placeholders.
            args.add(String.valueOf(columnValue));
        }
        return this;
    }

    public String getSql() {
        // Null when no term was added, which the SQLiteDatabase calls take as no WHERE clause, so
        // every row matches.
        return sql.length() == 0 ? null : sql.toString();
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
