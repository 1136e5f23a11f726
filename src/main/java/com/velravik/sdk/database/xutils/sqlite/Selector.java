/*
 * Names the entity class to read and holds at most one WhereBuilder, which DbUtils.query turns
 * into the WHERE text and its arguments.
 */
package com.velravik.sdk.database.xutils.sqlite;

/**
 * Rows of one entity table, optionally filtered by a WhereBuilder.
 */
public class Selector {

    protected final Class<?> entityType;

    protected WhereBuilder whereBuilder;

    protected Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /**
     * Starts a fresh WhereBuilder, so terms from an earlier where call are dropped.
     */
    public Selector where(String columnName, String op, Object value) {
        whereBuilder = WhereBuilder.b(columnName, op, value);
        return this;
    }

    public Selector and(String columnName, String op, Object value) {
        // Must follow where, which is what creates whereBuilder.
        whereBuilder.and(columnName, op, value);
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
