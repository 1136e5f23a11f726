/*
 * Maps Boolean fields to an INTEGER column holding 1 or 0, with null kept as SQL NULL.
 */
package com.velravik.sdk.database.xutils.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.velravik.sdk.database.xutils.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    @Override
    public Boolean getFieldValue(final Cursor cursor, int index) {
        // Only 1 reads as true; 0, 2 or -1 all read as false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Boolean getFieldValue(final String fieldStringValue) {
        if (TextUtils.isEmpty(fieldStringValue)) return null;
        // A one-character string is true only if it is "1"; longer strings go through
        // Boolean.valueOf, so "TRUE" is true and "yes" is false.
        return fieldStringValue.length() == 1 ? "1".equals(fieldStringValue) : Boolean.valueOf(fieldStringValue);
    }

    @Override
    public Object fieldValue2ColumnValue(Boolean fieldValue) {
        if (fieldValue == null) return null;
        return fieldValue ? 1 : 0;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
