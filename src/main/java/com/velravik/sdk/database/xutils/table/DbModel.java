package com.velravik.sdk.database.xutils.table;

import java.util.HashMap;

/**
 * One result row as column name to text.
 */
public class DbModel {

    private final HashMap<String, String> dataMap = new HashMap<>();

    public void add(String columnName, String valueStr) {
        dataMap.put(columnName, valueStr);
    }

    public int getInt(String columnName) {
        return Integer.valueOf(dataMap.get(columnName));
    }
}
