/*
 * Opens a SQLite database whose file name also serves as the name of its single table, and builds
 * that table from the column arrays. onCreate runs createTableSql when the database file is first
 * created. onUpgrade drops the table and recreates it, so its rows are lost on a version bump. The
 * column arrays must be set before the first getWritableDatabase call, because onCreate reads them
 * at that point.
 */
package com.wj.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    protected String[] nullableColumns = null;
    protected String[] requiredColumns = null;
    /**
     * These columns are declared integer not null and placed after all text columns.
     */
    protected String[] intColumns = null;
    protected String[] optionalColumns = null;
    Context context;
    public static String transactionIdKey = "TRANSACTION_ID";
    private int version;
    /**
     * Each helper keeps the table name it was constructed with.
     */
    protected String tableName;

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(dropTableSql());
        onCreate(db);
    }

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        // The database file name is reused as the table name.
        this.tableName = name;
        this.context = context;
    }

    /**
     * This and the next two methods only build SQL for a sibling table carrying a temp_ prefix;
     * nothing here runs them.
     */
    protected String renameTableSql() {
        String sql = "alter table " + tableName + " rename to temp_" + tableName;
        return sql;
    }

    protected String clearTempSql() {
        return "delete from temp_" + tableName;
    }

    protected String dropTempSql() {
        return "drop table if exists temp_" + tableName;
    }

    protected String dropTableSql() {
        String s = "drop table if exists " + tableName;
        return s;
    }

    /**
     * Example: requiredColumns {"a"} and nullableColumns {"b"} on table t give "create table if
     * not exists t(_id integer not null primary key autoincrement, a text not null, b text)".
     * Optional columns get the same plain text type as nullable ones.
     */
    private String createTableSql() {
        StringBuilder sb = new StringBuilder();
        String columns = "_id integer not null primary key autoincrement";
        sb.append("create table if not exists " + tableName + "(" + columns);
        if (requiredColumns != null) {
            for (String column : requiredColumns) {
                sb.append(", ");
                sb.append(column);
                sb.append(" text not null");
            }
        }
        if (nullableColumns != null) {
            for (String column : nullableColumns) {
                sb.append(", ");
                sb.append(column);
                sb.append(" text");
            }
        }
        if (optionalColumns != null) {
            for (String column : optionalColumns) {
                sb.append(", ");
                sb.append(column);
                sb.append(" text");
            }
        }
        if (intColumns != null) {
            for (String column : intColumns) {
                sb.append(", ");
                sb.append(column);
                sb.append(" integer not null");
            }
        }
        sb.append(")");
        return sb.toString();
    }

    public String[] getNullableColumns() {
        return nullableColumns;
    }

    public void setNullableColumns(String[] nullableColumns) {
        this.nullableColumns = nullableColumns;
    }

    public String[] getRequiredColumns() {
        return requiredColumns;
    }

    public void setRequiredColumns(String[] requiredColumns) {
        this.requiredColumns = requiredColumns;
    }

    public String[] getOptionalColumns() {
        return optionalColumns;
    }

    public void setOptionalColumns(String[] optionalColumns) {
        this.optionalColumns = optionalColumns;
    }
}
