// Stand-in for LitePal's org.litepal.LitePal (a small object store on android.database.sqlite); written for this project.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.util.List;

/**
 * Entry point: keeps the application context, opens the database file "litepal.db" on first use
 * and runs the static queries. Tables are created by LitePalSupport when a class is first used.
 */
public class LitePal {

    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // A new application (as in a fresh test run) gets a fresh database connection.
        if (app != context && helper != null) {
            helper.close();
            helper = null;
        }
        context = app;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, "litepal.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** All rows of the class, or only those with the given ids. */
    public static <T> List<T> findAll(Class<T> type, long... ids) {
        return findAll(type, false, ids);
    }

    /** As findAll; isEager also fills the one-to-many lists. */
    public static <T> List<T> findAll(Class<T> type, boolean isEager, long... ids) {
        if (ids.length == 0) {
            return LitePalSupport.query(type, isEager, null, null, null);
        }
        StringBuilder where = new StringBuilder("id IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return LitePalSupport.query(type, isEager, where.append(')').toString(), args, null);
    }

    /** ORDER BY clause, e.g. "id desc". */
    public static FluentQuery order(String column) {
        return new FluentQuery(null, null, column);
    }

    /** The first string is the WHERE clause with ? placeholders, the rest are its arguments. */
    public static FluentQuery where(String... conditions) {
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return new FluentQuery(conditions[0], args, null);
    }

    /** Deletes just the row with this id; returns the number of rows deleted. */
    public static int delete(Class<?> type, long id) {
        return getDatabase().delete(LitePalSupport.tableOf(type), "id = ?", new String[]{String.valueOf(id)});
    }
}
