/*
 * Stores Character fields as their integer code in an INTEGER column and reads them back by
 * casting, with null kept as SQL NULL.
 */
package com.velravik.sdk.database.xutils.converter;

import android.database.Cursor;
import android.text.TextUtils;

import com.velravik.sdk.database.xutils.sqlite.ColumnDbType;

public class CharColumnConverter implements ColumnConverter<Character> {

    @Override
    public Character getFieldValue(final Cursor cursor, int index) {
        // The int is narrowed to char, so 65 reads as 'A' and values outside 0–65535 wrap around.
        return cursor.isNull(index) ? null : (char) cursor.getInt(index);
    }

    @Override
    public Character getFieldValue(final String fieldStringValue) {
        if (TextUtils.isEmpty(fieldStringValue)) return null;
        // Only the first character is kept, so "AB" gives 'A'.
        return fieldStringValue.charAt(0);
    }

    @Override
    public Object fieldValue2ColumnValue(Character fieldValue) {
        if (fieldValue == null) return null;
        return (int) fieldValue;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
