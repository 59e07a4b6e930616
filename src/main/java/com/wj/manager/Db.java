/*
 * Reads and writes one SQLite table, named by tableName, through a DbHelper that opens the
 * database on each call and closes it before returning. Rows come in as maps or as objects with
 * String getters and setters. The helper's required, nullable and optional column lists decide
 * which keys or properties reach the table. Batch methods wrap their statements in one
 * transaction, so a failure rolls the whole batch back. Exceptions are caught and dropped, so
 * callers see an empty list, false or no change instead of an error.
 */
package com.wj.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Db {
	private String defaultName = "db";
	/**
	 * The no-argument constructor leaves this null, so it has to be assigned before any query or
	 * write runs.
	 */
	protected String tableName;
	/**
	 * Supplies both the database and the column lists; nothing here creates it, so it must be
	 * assigned before any method is called.
	 */
	protected DbHelper helper;

	public Db( ) {
	}

	public Db(String tableName) {
		this.tableName = tableName;
	}

	//判断相同字段时候已经存在
	public boolean existsByColumn(String columnName, String columnValue) {
		// Builds "column=?" so the value is bound as an argument; e.g. ("title", "abc") asks
		// whether any row has title equal to abc.
		return exists(columnName + "=?", new String[]{columnValue});
	}

	public boolean exists(String selection, String[] selectionArgs) {
		boolean result = false;
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				// Only the presence of a first row matters; any exception, including a failed
				// open, leaves the result false.
				Cursor cursor = db.query(tableName, null, selection, selectionArgs, null, null, null);
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					result = true;
				}
				cursor.close();
			} else {
				result = false;
			}
		} catch (Exception e) {
		} finally {
			try {
				if (db != null) {
					db.close();
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Every value is read with getString, so numbers come back as strings keyed by column name; a
	 * null columns array selects all columns.
	 */
	public List<Map<String, Object>> queryMaps(
			String[] columns, String selection, String[] selectionArgs,
			String orderBy) {
		SQLiteDatabase db = null;
		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				// The read runs inside a transaction ended in finally; after an error it is not
				// marked successful, and the rows read so far are still returned.
				db.beginTransaction();
				Cursor cursor = db.query(tableName, columns, selection, selectionArgs, null, null, orderBy);
				cursor.moveToFirst();
				String[] ns = cursor.getColumnNames();
				while (!cursor.isAfterLast()) {
					Map<String, Object> row = new HashMap<String, Object>();
					for (int i = 0; i < ns.length; i++) {
						row.put(ns[i], cursor.getString(i));
					}
					result.add(row);
					cursor.moveToNext();
				}
				cursor.close();
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Fills a new instance of clazz for each row, which needs a public no-argument constructor and
	 * a public set<Column>(String) for each requested column; columns must be non-null because it
	 * drives the setter loop.
	 */
	public List<?> queryBeans(
			String[] columns, String selection, String[] selectionArgs,
			String orderBy, Class<?> clazz) {
		List<Object> result = new ArrayList<Object>();
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				Cursor cursor = db
						.query(tableName, columns, selection, selectionArgs,
								null, null, orderBy);
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					// Any failing constructor or setter stops the whole read, and the objects
					// already built are returned.
					Object object = clazz.newInstance();
					for (int i = 0; i < columns.length; i++) {
						String column = columns[i];
						// Only the first letter is upper-cased: column "title" calls
						// setTitle(String).
						String columnName = column.substring(0, 1).toUpperCase()
								+ column.substring(1);
						Method method = clazz.getMethod("set" + columnName,
								String.class);
						method.invoke(object,
								cursor.getString(cursor.getColumnIndex(column)));
					}
					result.add(object);
					cursor.moveToNext();
				}
				cursor.close();
			}
		} catch (Exception e) {
		} finally {
			try {
				if (db != null) {
					db.close();
				}
			} catch (Exception e) {
			}
		}
		return result;
	}

	public String generateId() {
		long l = System.currentTimeMillis();
		// A random double in [1000, 10000) is appended after the millisecond clock with its
		// decimals; e.g. clock 123 and d 4567.25 give "1234567.25".
		Double d = Math.random() * 9000.0 + 1000.0;
		return String.valueOf(l) + d;
	}

	/**
	 * Runs the same whereClause once per argument array, all in one transaction, so either every
	 * delete is kept or none is.
	 */
	public void deleteBatch(String whereClause,
							List<String[]> whereValues) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (String[] whereValue : whereValues) {
					db.delete(tableName, whereClause, whereValue);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			try {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			} catch (Exception e) {
			}
		}
	}

	public void deleteAll() {
		// A null clause and null arguments match every row; the table itself remains.
		this.deleteWhere(null, null);
	}

	/**
	 * A null or empty rows list returns without opening the database; every row gets the same
	 * tempRow for its optional columns.
	 */
	public synchronized void insertAll(List<Map<String, Object>> rows, Map<String, Object> tempRow) {
		SQLiteDatabase db = null;
		if (rows != null && rows.size() > 0) {
			try {
				db = helper.getWritableDatabase();
				if (db != null) {
					db.beginTransaction();
					for (int i = 0; i < rows.size(); i++) {
						ContentValues cv = toContentValues(rows.get(i), tempRow);
						db.insert(tableName, null, cv);
					}
					db.setTransactionSuccessful();
				}
			} catch (Exception ex) {
			} finally {
				try {
					if (db != null) {
						db.endTransaction();
						db.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Every row is applied with the same whereClause and whereValues, so when several rows hit the
	 * same records, the last row's values remain.
	 */
	public void updateAll(List<Map<String, Object>> rows,
						  Map<String, Object> tempRow, String whereClause, String[] whereValues) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				for (int i = 0; i < rows.size(); i++) {
					ContentValues cv = toContentValues(rows.get(i), tempRow);
					db.update(tableName, cv, whereClause, whereValues);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			try {
				if (db != null) {
					db.endTransaction();
					db.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Required and nullable columns are read from row, optional columns from tempRow; absent or
	 * null keys are left out, and values are stored as strings (Integer 5 becomes "5"). tempRow
	 * must be non-null whenever optional columns exist.
	 */
	public ContentValues toContentValues(Map<String, Object> row,
										 Map<String, Object> tempRow) {
		String[] requiredColumns = helper.getRequiredColumns();
		String[] nullableColumns = helper.getNullableColumns();
		String[] optionalColumns = helper.getOptionalColumns();
		ContentValues cv = new ContentValues();
		if (requiredColumns != null) {
			for (String column : requiredColumns) {
				Object value = row.get(column);
				if (value != null) {
					cv.put(column, value + "");
				}
			}
		}
		if (nullableColumns != null) {
			for (String column : nullableColumns) {
				Object value = row.get(column);
				if (value != null) {
					cv.put(column, value + "");
				}
			}
		}
		if (optionalColumns != null) {
			for (String column : optionalColumns) {
				Object value = tempRow.get(column);
				if (value != null) {
					cv.put(column, value + "");
				}
			}
		}
		return cv;
	}

	/**
	 * Only non-empty getter results are added; null and "" are both skipped, so in an update they
	 * leave the stored value untouched.
	 */
	public ContentValues fillValues(ContentValues cv, String[] columns,
									Object object) {
		if (columns != null) {
			for (String column : columns) {
				String value = getFieldValue(column, object);
				if (!TextUtils.isEmpty(value)) {
					cv.put(column, value);
				}
			}
		}
		return cv;
	}

	/**
	 * Calls a public no-argument get<Column>() and casts its result to String; a missing getter or
	 * a non-String return prints the trace and yields null.
	 */
	public String getFieldValue(String column, Object object) {
		String result = null;
		String methodName = column.substring(0, 1).toUpperCase()
				+ column.substring(1);
		methodName = "get" + methodName;
		Method method = null;
		try {
			method = object.getClass().getMethod(methodName, (Class[]) null);
			result = (String) method.invoke(object, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Here optional columns are also read from the object's getters, not from a separate map.
	 */
	public ContentValues objectToValues(Object object) {
		ContentValues cv = new ContentValues();
		try {
			String[] requiredColumns = helper.getRequiredColumns();
			String[] nullableColumns = helper.getNullableColumns();
			String[] optionalColumns = helper.getOptionalColumns();
			cv = fillValues(cv, requiredColumns, object);
			cv = fillValues(cv, nullableColumns, object);
			cv = fillValues(cv, optionalColumns, object);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cv;
	}

	public void deleteWhere(String whereClause, String[] whereArgs) {
		execute("delete", null, whereClause, whereArgs, null);
	}

	public void updateWhere(ContentValues cv, String whereClause,
							String[] whereArgs) {
		execute("update", cv, whereClause, whereArgs, null);
	}

	public void replaceRow(ContentValues cv, String nullColumnHack) {
		execute("replace", cv, null, null, nullColumnHack);
	}

	public void insertRow(ContentValues cv, String nullColumnHack) {
		execute("insert", cv, null, null, nullColumnHack);
	}

	/**
	 * what must be "update", "insert", "delete" or "replace"; any other value opens and closes the
	 * database without running a statement.
	 */
	public synchronized void execute(String what, ContentValues cv,
									 String whereClause, String[] whereArgs, String nullColumnHack) {
		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			if (db != null) {
				if (what.equals("update")) {
					db.update(tableName, cv, whereClause, whereArgs);
				} else if (what.equals("insert")) {
					db.insert(tableName, nullColumnHack, cv);
				} else if (what.equals("delete")) {
					db.delete(tableName, whereClause, whereArgs);
				} else if (what.equals("replace")) {
					db.replace(tableName, nullColumnHack, cv);
				}
			}
		} catch (Exception ex) {
		} finally {
			try {
				if (db != null) {
					db.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Map elements go through toContentValues with tempRow, and any other element goes through its
	 * getters; each is written with replace, so a row clashing on a unique key takes the old row's
	 * place.
	 */
	public synchronized void replaceAll(List<?> rows,
										Map<String, Object> tempRow) {
		SQLiteDatabase db = null;
		if (rows != null && rows.size() > 0) {
			try {
				db = helper.getWritableDatabase();
				if (db != null) {
					db.beginTransaction();
					for (int i = 0; i < rows.size(); i++) {
						Object object = rows.get(i);
						ContentValues cv = null;
						if (object instanceof Map) {
							cv = toContentValues((HashMap<String, Object>) object, tempRow);
						} else {
							cv = objectToValues(object);
						}
						db.replace(tableName, null, cv);
					}
					db.setTransactionSuccessful();
				}
			} catch (Exception ex) {
			} finally {
				try {
					if (db != null) {
						db.endTransaction();
						db.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
