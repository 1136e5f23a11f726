/*
 * Pairs a Selector for one entity type with a list of column names, so DbUtils.findDbModelAll can
 * query just those columns under the same WHERE terms; where and and pass straight through to the
 * wrapped Selector.
 */
package com.velravik.sdk.database.xutils.sqlite;

/**
 * Chosen columns of an entity table, read as DbModel rows.
 */
public class DbModelSelector {

    private final Selector selector;

    private String[] columnNames;

    private DbModelSelector(Class<?> entityType) {
        selector = Selector.from(entityType);
    }

    public static DbModelSelector from(Class<?> entityType) {
        return new DbModelSelector(entityType);
    }

    /**
     * Replaces any earlier list; left null, the query returns every column.
     */
    public DbModelSelector select(String... columnNames) {
        this.columnNames = columnNames;
        return this;
    }

    public DbModelSelector where(String columnName, String op, Object value) {
        selector.where(columnName, op, value);
        return this;
    }

    public DbModelSelector and(String columnName, String op, Object value) {
        selector.and(columnName, op, value);
        return this;
    }

    public Selector getSelector() {
        return selector;
    }

    public String[] getColumnNames() {
        return columnNames;
    }
}
