// Stand-in for LitePal's org.litepal.crud.LitePalSupport (entity base: one table per class in SQLite); written for this project.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the stored entities. A class maps to the table of its simple name; its String, int,
 * long, boolean, float and double fields are the columns, and the field "id" (long or int) is the
 * primary key, filled after an insert. A List field whose element type is an entity is a
 * one-to-many association: the child rows carry the column &lt;owner class lowercase&gt;_id.
 */
public class LitePalSupport {

    private static final Map<Class<?>, List<Field>> COLUMNS = new ConcurrentHashMap<>();
    private static final Set<String> READY = new HashSet<>();
    private static SQLiteDatabase readyDb;

    /**
     * True once this object has its row in this process. Transient, so a copy that went through
     * Java serialization (an Intent extra) is inserted again by save().
     */
    private transient boolean saved;

    /** Inserts the row, or updates it when already saved; then saves and links the associated children. */
    public boolean save() {
        SQLiteDatabase db = LitePal.getDatabase();
        String table = tableOf(getClass());
        if (saved) {
            db.update(table, valuesOf(this), "id = ?", new String[]{String.valueOf(idOf(this))});
        } else {
            long rowId = db.insert(table, null, valuesOf(this));
            if (rowId == -1) {
                return false;
            }
            setId(this, rowId);
            saved = true;
        }
        for (Field f : associations(getClass())) {
            List<?> children = (List<?>) get(f, this);
            if (children == null) {
                continue;
            }
            ContentValues link = new ContentValues();
            link.put(foreignKey(getClass()), idOf(this));
            for (Object child : children) {
                ((LitePalSupport) child).save();
                db.update(tableOf(child.getClass()), link, "id = ?", new String[]{String.valueOf(idOf(child))});
            }
        }
        return true;
    }

    /** Deletes just this object's row; returns the number of rows deleted. */
    public int delete() {
        long id = idOf(this);
        saved = false;
        return id <= 0 ? 0 : LitePal.delete(getClass(), id);
    }

    /**
     * Writes this object's values (all columns but id) into every row matching the conditions:
     * the first string is the WHERE clause, the rest its arguments.
     */
    public int updateAll(String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return LitePal.getDatabase().update(tableOf(getClass()), valuesOf(this), where, args);
    }

    /** Used by LitePal and FluentQuery: rows as objects; eager also fills the associations. */
    public static <T> List<T> query(Class<T> type, boolean eager, String where, String[] args, String order) {
        List<T> result = new ArrayList<>();
        try (Cursor c = LitePal.getDatabase().query(tableOf(type), null, where, args, null, null, order)) {
            while (c.moveToNext()) {
                T item = type.getDeclaredConstructor().newInstance();
                for (Field f : columns(type)) {
                    int i = c.getColumnIndex(f.getName());
                    if (i >= 0 && !c.isNull(i)) {
                        f.set(item, read(c, i, f.getType()));
                    }
                }
                ((LitePalSupport) item).saved = true;
                result.add(item);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        if (eager) {
            for (T item : result) {
                for (Field f : associations(type)) {
                    set(f, item, query(elementType(f), false, foreignKey(type) + " = ?",
                            new String[]{String.valueOf(idOf(item))}, "id"));
                }
            }
        }
        return result;
    }

    /** Used by LitePal: the table name of a class, created (with its association keys) on first use. */
    public static synchronized String tableOf(Class<?> type) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != readyDb) {
            READY.clear();
            readyDb = db;
        }
        String table = type.getSimpleName();
        if (READY.add(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(type)) {
                if (!f.getName().equals("id")) {
                    sql.append(", ").append(f.getName()).append(' ').append(sqlType(f.getType()));
                }
            }
            db.execSQL(sql.append(')').toString());
            for (Field f : associations(type)) {
                String child = tableOf(elementType(f));
                try {
                    db.execSQL("ALTER TABLE " + child + " ADD COLUMN " + foreignKey(type) + " INTEGER");
                } catch (SQLiteException alreadyThere) {
                    // duplicate column name: the key column exists from an earlier run
                }
            }
        }
        return table;
    }

    private static String foreignKey(Class<?> owner) {
        return owner.getSimpleName().toLowerCase() + "_id";
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == boolean.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return null;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == String.class) {
            return c.getString(i);
        } else if (t == int.class || t == Integer.class) {
            return c.getInt(i);
        } else if (t == long.class || t == Long.class) {
            return c.getLong(i);
        } else if (t == boolean.class || t == Boolean.class) {
            return c.getInt(i) != 0;
        } else if (t == float.class || t == Float.class) {
            return c.getFloat(i);
        }
        return c.getDouble(i);
    }

    private static List<Field> columns(Class<?> type) {
        return COLUMNS.computeIfAbsent(type, k -> fields(k, false));
    }

    private static List<Field> associations(Class<?> type) {
        return fields(type, true);
    }

    private static List<Field> fields(Class<?> type, boolean associations) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if ((f.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0) {
                    continue;
                }
                boolean match = associations
                        ? List.class.isAssignableFrom(f.getType()) && elementType(f) != null
                        : sqlType(f.getType()) != null;
                if (match) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Class<?> elementType(Field f) {
        Type g = f.getGenericType();
        if (g instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) g).getActualTypeArguments()[0];
            if (arg instanceof Class && LitePalSupport.class.isAssignableFrom((Class<?>) arg)) {
                return (Class<?>) arg;
            }
        }
        return null;
    }

    private static ContentValues valuesOf(Object o) {
        ContentValues values = new ContentValues();
        for (Field f : columns(o.getClass())) {
            String name = f.getName();
            Object v = get(f, o);
            if (name.equals("id")) {
                continue;
            } else if (v == null) {
                values.putNull(name);
            } else if (v instanceof String) {
                values.put(name, (String) v);
            } else if (v instanceof Boolean) {
                values.put(name, (Boolean) v ? 1 : 0);
            } else if (v instanceof Float || v instanceof Double) {
                values.put(name, ((Number) v).doubleValue());
            } else {
                values.put(name, ((Number) v).longValue());
            }
        }
        return values;
    }

    private static Field idField(Class<?> type) {
        for (Field f : columns(type)) {
            if (f.getName().equals("id")) {
                return f;
            }
        }
        throw new IllegalStateException(type.getName() + " has no id field");
    }

    private static long idOf(Object o) {
        return ((Number) get(idField(o.getClass()), o)).longValue();
    }

    private static void setId(Object o, long id) {
        Field f = idField(o.getClass());
        boolean isInt = f.getType() == int.class || f.getType() == Integer.class;
        set(f, o, isInt ? (Object) (int) id : (Object) id);
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static void set(Field f, Object o, Object value) {
        try {
            f.set(o, value);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
