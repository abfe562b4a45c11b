// Stands in for: com.litesuits.orm.LiteOrm (LiteOrm object database library).
// Kind: library not served, small working replacement. SQLite through the platform API: one table per
// class, one column per field (numbers, booleans and strings); values are bound as parameters.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Saves, lists and deletes objects in one SQLite table per class, named from the class name with
 * dots turned into underscores. Each non-static, non-transient field whose type is a number, a
 * boolean or a String gets one untyped column. Fields of any other type are skipped on save and on
 * query, where LiteOrm also stores further field types.
 */
public class LiteOrm {
    private static final List<Class<?>> STORED = Arrays.<Class<?>>asList(String.class, boolean.class, Boolean.class,
            double.class, Double.class, float.class, Float.class, long.class, Long.class, int.class, Integer.class,
            short.class, Short.class, byte.class, Byte.class);

    private final Context context;
    private final String dbName;

    private LiteOrm(Context context, String dbName) {
        this.context = context.getApplicationContext();
        this.dbName = dbName;
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /** Each call opens the database and closes it when done, so no connection is left open. */
    private SQLiteDatabase open() {
        return context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
    }

    public long save(Object entity) {
        SQLiteDatabase db = open();
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                if (value == null) values.putNull(field.getName());
                else if (value instanceof Boolean) values.put(field.getName(), (Boolean) value);
                else if (value instanceof Double || value instanceof Float) values.put(field.getName(), ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(field.getName(), ((Number) value).longValue());
                else values.put(field.getName(), value.toString());
            }
            return db.insert(table(db, entity.getClass()), null, values);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } finally {
            db.close();
        }
    }

    public <T> ArrayList<T> query(Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        SQLiteDatabase db = open();
        Cursor cursor = db.query(table(db, cls), null, null, null, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                T item = cls.newInstance();
                for (Field field : columns(cls)) {
                    int i = cursor.getColumnIndex(field.getName());
                    if (!cursor.isNull(i)) field.set(item, read(cursor, i, field.getType()));
                }
                list.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
            db.close();
        }
        return list;
    }

    public int deleteAll(Class<?> cls) {
        SQLiteDatabase db = open();
        try {
            return db.delete(table(db, cls), null, null);
        } finally {
            db.close();
        }
    }

    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == String.class) return cursor.getString(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == int.class || type == Integer.class) return cursor.getInt(i);
        if (type == short.class || type == Short.class) return cursor.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(i);
        return cursor.getInt(i) != 0; // boolean
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic() || !STORED.contains(field.getType()))
                continue;
            field.setAccessible(true);
            fields.add(field);
        }
        return fields;
    }

    /** Creates the class's table when it is missing and gives its name. */
    private static String table(SQLiteDatabase db, Class<?> cls) {
        String name = cls.getName().replace('.', '_');
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(cls)) sql.append(", \"").append(field.getName()).append('"');
        db.execSQL(sql.append(')').toString());
        return name;
    }
}
