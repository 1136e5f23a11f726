package com.velravik.sdk.database.xutils.converter;

import android.database.Cursor;

import com.velravik.sdk.database.xutils.sqlite.ColumnDbType;

/**
 * Maps a field type to a column value and back.
 */
public interface ColumnConverter<T> {

    T getFieldValue(Cursor cursor, int index);

    T getFieldValue(String fieldStringValue);

    Object fieldValue2ColumnValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
