/*
 * Maps plain objects to SQLite rows by reflection, with one instance per database file kept in a
 * static map. Every entry point first calls createTableIfNotExist, which builds CREATE TABLE from
 * the entity's storable fields and remembers the table in checkedTables so the statement runs once
 * per instance. Writes go through toContentValues and reads through readColumn, both choosing a
 * storage form by field type via getConverter and getColumnDbType. Most SQLite runtime and
 * reflection failures come back as the checked DbException.
 */
package com.velravik.sdk.database.xutils.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velravik.sdk.database.xutils.converter.BooleanColumnConverter;
import com.velravik.sdk.database.xutils.converter.CharColumnConverter;
import com.velravik.sdk.database.xutils.converter.ColumnConverter;
import com.velravik.sdk.database.xutils.exception.DbException;
import com.velravik.sdk.database.xutils.sqlite.ColumnDbType;
import com.velravik.sdk.database.xutils.sqlite.DbModelSelector;
import com.velravik.sdk.database.xutils.sqlite.Selector;
import com.velravik.sdk.database.xutils.sqlite.WhereBuilder;
import com.velravik.sdk.database.xutils.table.DbModel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stores plain objects in SQLite, one table per class and one column per field. The table is
 * named by the class's static TABLE_NAME field, else by its lower-case simple name; a field named
 * id is the auto-increment key. Tables are created on first use.
 */
public class DbUtils {

    /**
     * Called from create with the open instance when the stored version is non-zero and differs
     * from the requested one, higher or lower, before the new version is written.
     */
    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /**
     * Keyed by absolute database path and guarded by the DbUtils class lock in create and close.
     */
    private static final HashMap<String, DbUtils> DAO_MAP = new HashMap<>();

    private static final String ID = "id";

    private final String dbPath;

    private final SQLiteDatabase database;

    /**
     * Tables this instance has created or confirmed; guarded by its own lock, and dropTableByName
     * removes entries so the next use recreates the table.
     */
    private final Set<String> checkedTables = new HashSet<>();

    private DbUtils(Context context, String dbName, String dbPath) {
        this.dbPath = dbPath;
        // MODE_PRIVATE keeps the database file private to the app.
        this.database = context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    /**
     * One open instance per database file; a stored version lower than dbVersion is handed to the
     * listener, then replaced.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        String dbPath = context.getApplicationContext().getDatabasePath(dbName).getPath();
        DbUtils dao = DAO_MAP.get(dbPath);
        // A database closed outside close() is replaced by a fresh instance under the same path.
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbUtils(context, dbName, dbPath);
            DAO_MAP.put(dbPath, dao);
        }
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            // Version 0 is a new file with nothing to upgrade; e.g. stored 2 and requested 3 calls
            // onUpgrade(dao, 2, 3) and then stores 3.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dao, oldVersion, dbVersion);
            }
            // Written even with no listener, so the same version change is not offered again.
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    public void close() {
        synchronized (DbUtils.class) {
            // Removed under the lock create uses, so later create calls open a new instance
            // instead of returning this one.
            DAO_MAP.remove(dbPath);
        }
        database.close();
    }

    public void execSQL(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void dropTableByName(String tableName) throws DbException {
        execSQL("DROP TABLE IF EXISTS \"" + tableName + "\"");
        // Forgetting the table makes the next createTableIfNotExist issue CREATE TABLE again.
        synchronized (checkedTables) {
            checkedTables.remove(tableName);
        }
    }

    public void createTableIfNotExist(Class<?> entityType) throws DbException {
        String table = getTableName(entityType);
        // Check, CREATE and add run under one lock, so two threads cannot both build the
        // statement, and later calls skip the reflection.
        synchronized (checkedTables) {
            if (checkedTables.contains(table)) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table).append("\" (");
            List<Field> fields = getColumnFields(entityType);
            for (int i = 0; i < fields.size(); i++) {
                Field field = fields.get(i);
                // Field names become double-quoted column names; e.g. an int id becomes "id"
                // INTEGER PRIMARY KEY AUTOINCREMENT and a String name becomes "name" TEXT.
                sql.append(i == 0 ? "" : ", ").append('"').append(field.getName()).append("\" ");
                if (isId(field)) {
                    sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
                } else {
                    // TEXT for String, REAL for float and double, the converter's type for boolean
                    // and char, INTEGER for the rest.
                    sql.append(getColumnDbType(field.getType()));
                }
            }
            // IF NOT EXISTS leaves an existing table as it is, so a field added to the class gets
            // no column and findAll skips it, since getColumnIndex returns -1.
            execSQL(sql.append(')').toString());
            // Added only after execSQL succeeds, so a failed CREATE is tried again on the next
            // call.
            checkedTables.add(table);
        }
    }

    public void save(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        try {
            // toContentValues leaves id out so SQLite assigns it; insertOrThrow returns the new
            // rowid.
            long rowId = database.insertOrThrow(getTableName(type), null, toContentValues(entity, null));
            for (Field field : getColumnFields(type)) {
                if (isId(field)) {
                    // The rowid goes back into the entity's id field, cast down for an int id.
                    if (field.getType() == long.class) {
                        field.setLong(entity, rowId);
                    } else {
                        field.setInt(entity, (int) rowId);
                    }
                }
            }
        } catch (RuntimeException | IllegalAccessException e) {
            // If writing id fails, the row is already inserted.
            throw new DbException(e);
        }
    }

    /**
     * Writes the named columns (all but id when none are named) of the rows matching whereBuilder.
     */
    public void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        try {
            // whereBuilder is required here, unlike in delete; one with no terms yields null SQL
            // and updates every row.
            database.update(getTableName(type), toContentValues(entity, updateColumnNames),
                    whereBuilder.getSql(), whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        createTableIfNotExist(entityType);
        try {
            // A null whereBuilder, or one with no terms, deletes every row of the table.
            database.delete(getTableName(entityType), whereBuilder == null ? null : whereBuilder.getSql(),
                    whereBuilder == null ? null : whereBuilder.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    public void delete(Selector selector) throws DbException {
        // Uses only the selector's entity type and WHERE terms.
        delete(selector.getEntityType(), selector.getWhereBuilder());
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        Class<T> type = (Class<T>) selector.getEntityType();
        List<T> result = new ArrayList<>();
        // No column list, so every column comes back and columns are matched to fields by name.
        Cursor cursor = query(selector, null, null);
        try {
            List<Field> fields = getColumnFields(type);
            while (cursor.moveToNext()) {
                // Needs a no-argument constructor, private allowed; without one the failure
                // surfaces as DbException.
                T entity = newInstance(type);
                for (Field field : fields) {
                    int index = cursor.getColumnIndex(field.getName());
                    // A column missing from the table or holding NULL leaves the field at whatever
                    // the constructor set.
                    if (index >= 0 && !cursor.isNull(index)) {
                        field.set(entity, readColumn(cursor, index, field.getType()));
                    }
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DbException(e);
        } finally {
            // Closed in finally, so an exception while reading still releases the cursor.
            cursor.close();
        }
        return result;
    }

    public <T> T findFirst(Selector selector) throws DbException {
        List<T> all = findAll(selector);
        // query gets a null limit, so every matching row is read before the first is kept.
        return all.isEmpty() ? null : all.get(0);
    }

    public List<DbModel> findDbModelAll(DbModelSelector selector) throws DbException {
        List<DbModel> result = new ArrayList<>();
        // getColumnNames may be null, which selects all columns; each value is read with
        // getString, so DbModel.getInt parses it back from text.
        Cursor cursor = query(selector.getSelector(), selector.getColumnNames(), null);
        try {
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.getString(i));
                }
                result.add(model);
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private Cursor query(Selector selector, String[] columns, String limit) throws DbException {
        // Creating the table first means a type that was never saved reads as zero rows instead of
        // failing on a missing table.
        createTableIfNotExist(selector.getEntityType());
        WhereBuilder where = selector.getWhereBuilder();
        try {
            return database.query(getTableName(selector.getEntityType()), columns,
                    where == null ? null : where.getSql(), where == null ? null : where.getArgs(),
                    null, null, null, limit);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    /**
     * The value as it is stored: booleans and chars through their converters, others unchanged.
     */
    @SuppressWarnings("unchecked")
    public static Object toColumnValue(Object value) {
        if (value == null) {
            return null;
        }
        // The converter is chosen by runtime class, so a boxed Boolean or Character is converted,
        // while numbers and strings pass through unchanged.
        ColumnConverter converter = getConverter(value.getClass());
        return converter != null ? converter.fieldValue2ColumnValue(value) : value;
    }

    /**
     * Returns a new converter on each call; only boolean and char types have one.
     */
    private static ColumnConverter<?> getConverter(Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return new BooleanColumnConverter();
        } else if (type == char.class || type == Character.class) {
            return new CharColumnConverter();
        }
        return null;
    }

    private static ColumnDbType getColumnDbType(Class<?> type) {
        ColumnConverter<?> converter = getConverter(type);
        if (converter != null) {
            return converter.getColumnDbType();
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return ColumnDbType.REAL;
        } else if (type == String.class) {
            return ColumnDbType.TEXT;
        }
        // INTEGER covers int, long, short, byte, their boxes and any other Number subclass that
        // getColumnFields admits.
        return ColumnDbType.INTEGER;
    }

    private static Object readColumn(Cursor cursor, int index, Class<?> type) {
        ColumnConverter<?> converter = getConverter(type);
        if (converter != null) {
            return converter.getFieldValue(cursor, index);
        } else if (type == String.class) {
            return cursor.getString(index);
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == short.class || type == Short.class) {
            return cursor.getShort(index);
        } else if (type == byte.class || type == Byte.class) {
            // Read as an int and narrowed, so a stored 300 comes back as 44.
            return (byte) cursor.getInt(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        }
        // Double and any remaining type fall through to getDouble.
        return cursor.getDouble(index);
    }

    private static ContentValues toContentValues(Object entity, String[] columnNames) {
        ContentValues values = new ContentValues();
        // A null or empty name list means every column.
        List<String> only = columnNames == null || columnNames.length == 0 ? null : Arrays.asList(columnNames);
        for (Field field : getColumnFields(entity.getClass())) {
            // id is never written, so save lets SQLite assign it and update cannot change it.
            if (isId(field) || (only != null && !only.contains(field.getName()))) {
                continue;
            }
            Object value;
            try {
                value = toColumnValue(field.get(entity));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (value == null) {
                values.putNull(field.getName());
            } else if (value instanceof Number) {
                // Float and double are stored as double, other numbers as long; e.g. a short 7 is
                // stored as 7L.
                if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            } else {
                // Any other value, such as a String or a non-Number converter result, is stored as
                // its toString text.
                values.put(field.getName(), value.toString());
            }
        }
        return values;
    }

    private static boolean isId(Field field) {
        // Only an int or long field named id is the key; an Integer or String id is an ordinary
        // column.
        return ID.equals(field.getName()) && (field.getType() == int.class || field.getType() == long.class);
    }

    private static String getTableName(Class<?> entityType) {
        try {
            // getDeclaredField looks only at this class, not its superclasses, and a non-static
            // TABLE_NAME is ignored.
            Field tableName = entityType.getDeclaredField("TABLE_NAME");
            if (Modifier.isStatic(tableName.getModifiers())) {
                tableName.setAccessible(true);
                return (String) tableName.get(null);
            }
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
        // e.g. class UserInfo maps to table userinfo.
        return entityType.getSimpleName().toLowerCase();
    }

    private static List<Field> getColumnFields(Class<?> entityType) {
        List<Field> fields = new ArrayList<>();
        // Only fields declared on this class count; inherited fields are not stored.
        for (Field field : entityType.getDeclaredFields()) {
            int mod = field.getModifiers();
            Class<?> type = field.getType();
            // Skips static, transient and synthetic fields and any type outside primitives,
            // String, Number subclasses, Boolean and Character.
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                    || !(type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
                    || type == Boolean.class || type == Character.class)) {
                continue;
            }
            // Made accessible here, so every caller can read and write private fields.
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
