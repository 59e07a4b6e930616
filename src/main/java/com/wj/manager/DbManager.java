/*
 * Manages one app database holding a search table and keeps an open SQLiteDatabase in the database
 * field, which every method reuses and none closes. onCreate creates each table listed in
 * createSqls, and clearTables empties each table listed in tableNames, so the two arrays must be
 * kept in step. Query methods hand the Cursor to the caller, who must close it, and return null on
 * error. The insert and update helpers learn the table's columns from a one-row query, then copy
 * only the map keys that match a column, storing each value as a string.
 */
package com.wj.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DbManager extends SQLiteOpenHelper {
    private static String dbName = "iis_wlyq.db";
    /**
     * Each entry is the text that follows "create table", so it begins with the table name.
     */
    private String[] createSqls = {" search(id integer primary key autoincrement,title varchar(64),type integer) "};
    private String[] tableNames = {"search"};
    /**
     * Set by onCreate or by the first getDatabase call, then kept open.
     */
    public SQLiteDatabase database;

    @Override
    public synchronized void onCreate(SQLiteDatabase db) {
        // The database being created is kept for later calls; a failing statement ends the loop,
        // and the remaining tables are skipped.
        database = db;
        try {
            if (createSqls != null) {
                for (int i = 0; i < createSqls.length; i++) {
                    database.execSQL(" create table " + createSqls[i]);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so an upgrade keeps the existing tables and data unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public DbManager(Context context) {
        // Opens at version 2 with the default cursor factory.
        super(context, dbName, null, 2);
    }

    public synchronized SQLiteDatabase getDatabase() {
        try {
            if (database == null) {
                // A failed open prints the trace and leaves database null; the callers' own catch
                // blocks then absorb the resulting exception.
                database = getWritableDatabase();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }

    public synchronized Cursor query(String tableName) {
        Cursor cursor = null;
        try {
            database = getDatabase();
            cursor = database.query(tableName, null, null, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public synchronized Cursor queryWhere(String tableName, String where) {
        Cursor cursor = null;
        try {
            database = getDatabase();
            cursor = database.query(tableName, null, where, null, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public synchronized Cursor queryLimit(String tableName, String where, int limit) {
        Cursor cursor = null;
        try {
            database = getDatabase();
            // The limit is passed as text (1 becomes "1"), and where is raw SQL with no bound
            // arguments.
            cursor = database.query(tableName, null, where, null, null, null, null, limit + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public synchronized Cursor queryOrder(String tableName, String where, String key) {
        Cursor cursor = null;
        try {
            database = getDatabase();
            // Sorts by key case-insensitively, largest first; e.g. titles "b", "A" and "C" come
            // back as C, b, A.
            cursor = database.query(tableName, null, where, null, null, null, key + " collate NOCASE DESC", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public synchronized Cursor queryOrderLimit(String tableName, String where, int limit, String key) {
        Cursor cursor = null;
        try {
            database = getDatabase();
            cursor = database.query(tableName, null, where, null, null, null, key + " collate NOCASE DESC", limit + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public synchronized void insertMap(String tableName, Map<String, Object> map) {
        try {
            database = getDatabase();
            // Column names are available even when the table is empty, so one row is enough to
            // learn the schema.
            Cursor cursor = queryLimit(tableName, null, 1);
            String[] cs = cursor.getColumnNames();
            cursor.close();
            ContentValues values = new ContentValues();
            if (cs != null) {
                for (int j = 0; j < cs.length; j++) {
                    Object val = map.get(cs[j]);
                    if (val != null) {
                        values.put(cs[j], val + "");
                    }
                }
            }
            database.insert(tableName, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void insertList(String tableName, List<Map<String, Object>> list) {
        try {
            database = getDatabase();
            Cursor cursor = queryLimit(tableName, null, 1);
            String[] cs = cursor.getColumnNames();
            cursor.close();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    ContentValues values = new ContentValues();
                    if (cs != null) {
                        for (int j = 0; j < cs.length; j++) {
                            Object val = list.get(i).get(cs[j]);
                            if (val != null) {
                                values.put(cs[j], val + "");
                            }
                        }
                    }

                    database.insert(tableName, null, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearTables() {
        try {
            if (tableNames != null) {
                for (int i = 0; i < tableNames.length; i++) {
                    clearTable(tableNames[i]);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public synchronized void clearTable(String tableName) {//清空table数据
        try {
            database = getDatabase();
            database.delete(tableName, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void deleteWhere(String tableName, String whereKey, String whereDD, String whereVal) {
        try {
            database = getDatabase();
            // Joins key, operator and placeholder; e.g. ("type", "=", "2") deletes where type=?
            // with "2" bound.
            database.delete(tableName, whereKey + whereDD + "?", new String[]{whereVal});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateWhere(String tableName, ContentValues values, String where) {
        try {
            database = getDatabase();
            database.update(tableName, values, where, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateByTitle(String tableName, List<Map<String, Object>> list) {
        try {
            database = getDatabase();
            Cursor cursor = queryLimit(tableName, null, 1);
            String[] cs = cursor.getColumnNames();
            cursor.close();
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    ContentValues values = new ContentValues();
                    if (cs != null) {
                        for (int j = 0; j < cs.length; j++) {
                            // id and title are left out of the values, so neither the primary key
                            // nor the match key is rewritten.
                            if (!cs[j].equals("id") && !cs[j].equals("title")) {
                                Object val = list.get(i).get(cs[j]);
                                if (val != null) {
                                    values.put(cs[j], val + "");
                                }
                            }
                        }
                    }

                    // The title goes into the SQL literal with its single quotes doubled by
                    // escapeQuotes; a missing title becomes the text "null".
                    database.update(tableName, values, "title = '" + escapeQuotes(list.get(i).get("title") + "") + "'", null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized String getColumnString(Cursor cursor, String key) {
        int columnIndex = cursor.getColumnIndex(key);
        // getColumnIndex gives -1 for an unknown column, which turns into null here instead of an
        // exception.
        return columnIndex != -1 ? cursor.getString(columnIndex) : null;
    }

    /**
     * Example: O'Neil becomes O''Neil, the form SQL expects inside a quoted string literal; null
     * stays null.
     */
    public synchronized String escapeQuotes(String s) {
        if (s != null) {
            Pattern p = Pattern.compile("'");
            Matcher m = p.matcher(s);
            return m.replaceAll("''");
        } else {
            return null;
        }
    }
}
