// Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stores plain model objects in SQLite, one table per class. The table is named after the class
 * (full name, dots replaced by underscores) and is created on first use; its columns are the
 * class's declared non-static fields, named like the fields. The field "_id" is the
 * autoincrement primary key. Values are always bound as parameters; booleans are stored as 0/1.
 */
public class DbUtils {

	private static final String TAG = "DbUtils";
	private static final String ID = "_id";

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	public static class DaoConfig {
		private final Context context;
		private String dbName = "xUtils.db";
		private int dbVersion = 1;

		public DaoConfig(Context context) {
			this.context = context.getApplicationContext() != null ? context
					.getApplicationContext() : context;
		}

		public void setDbName(String dbName) {
			this.dbName = dbName;
		}

		/**
		 * This stub stores the version and never reads it, so no upgrade listener runs and the
		 * database version is never set, unlike xUtils, which compares versions on create and then
		 * upgrades or drops the tables.
		 */
		public void setDbVersion(int dbVersion) {
			this.dbVersion = dbVersion;
		}
	}

	private static final class Table {
		final String name;
		final Field id;
		final List<Field> columns = new ArrayList<Field>();

		Table(String name, Field id) {
			this.name = name;
			this.id = id;
		}

		Field column(String column) {
			for (Field f : columns) {
				if (f.getName().equals(column)) {
					return f;
				}
			}
			return null;
		}
	}

	private final DaoConfig daoConfig;
	private SQLiteDatabase database;
	private boolean allowTransaction;
	private boolean debug;
	private final Map<Class<?>, Table> tables = new HashMap<Class<?>, Table>();
	private final Set<String> createdTables = new HashSet<String>();

	private DbUtils(DaoConfig daoConfig) {
		this.daoConfig = daoConfig;
	}

	/**
	 * Each call builds a new instance with its own table cache, unlike xUtils, which returns one
	 * shared instance per database name.
	 */
	public static DbUtils create(DaoConfig daoConfig) {
		return new DbUtils(daoConfig);
	}

	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	/**
	 * The generated row id is written back into the entity's _id, which xUtils does only in
	 * saveBindingId; only saveAll honours configAllowTransaction in this stub, while xUtils wraps
	 * each write in a transaction.
	 */
	public synchronized void save(Object entity) throws DbException {
		Table table = tableOf(entity.getClass());
		SQLiteDatabase db = openTable(table);
		insert(db, table, entity);
	}

	public synchronized void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		SQLiteDatabase db = open();
		if (allowTransaction) {
			db.beginTransaction();
		}
		try {
			for (Object entity : entities) {
				Table table = tableOf(entity.getClass());
				insert(openTable(table), table, entity);
			}
			if (allowTransaction) {
				db.setTransactionSuccessful();
			}
		} finally {
			if (allowTransaction) {
				db.endTransaction();
			}
		}
	}

	public synchronized void delete(Object entity) throws DbException {
		Table table = tableOf(entity.getClass());
		SQLiteDatabase db = openTable(table);
		String[] args = { String.valueOf(idOf(table, entity)) };
		log("DELETE FROM " + table.name + " WHERE " + ID + " = ?");
		try {
			db.delete(table.name, ID + " = ?", args);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder)
			throws DbException {
		Table table = tableOf(entityType);
		SQLiteDatabase db = openTable(table);
		String where = whereBuilder == null ? null : whereBuilder.getWhereSql();
		String[] args = whereBuilder == null ? null : whereBuilder.getWhereArgs();
		log("DELETE FROM " + table.name + (where == null ? "" : " WHERE " + where));
		try {
			db.delete(table.name, where, args);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public synchronized void saveOrUpdate(Object entity) throws DbException {
		Table table = tableOf(entity.getClass());
		SQLiteDatabase db = openTable(table);
		long id = idOf(table, entity);
		if (id != 0 && rowExists(db, table, id)) {
			update(entity);
		} else {
			insert(db, table, entity);
		}
	}

	/**
	 * Updates the given columns (all columns when none are given) of the row whose _id equals
	 * the object's _id.
	 */
	public synchronized void update(Object entity, String... updateColumnNames)
			throws DbException {
		Table table = tableOf(entity.getClass());
		SQLiteDatabase db = openTable(table);
		ContentValues values = new ContentValues();
		if (updateColumnNames == null || updateColumnNames.length == 0) {
			for (Field f : table.columns) {
				if (f != table.id) {
					put(values, f, entity);
				}
			}
		} else {
			for (String column : updateColumnNames) {
				Field f = table.column(column);
				if (f == null) {
					throw new DbException("no such column: " + column + " in " + table.name);
				}
				put(values, f, entity);
			}
		}
		if (values.size() == 0) {
			return;
		}
		String[] args = { String.valueOf(idOf(table, entity)) };
		log("UPDATE " + table.name + " SET " + values.keySet() + " WHERE " + ID + " = ?");
		try {
			db.update(table.name, values, ID + " = ?", args);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public synchronized <T> T findFirst(Selector selector) throws DbException {
		List<Object> list = query(selector, true);
		return list.isEmpty() ? null : (T) list.get(0);
	}

	/**
	 * Returns an empty list when no row matches.
	 */
	@SuppressWarnings("unchecked")
	public synchronized <T> List<T> findAll(Selector selector) throws DbException {
		// A table that does not exist yet is created here and an empty list is returned, unlike
		// xUtils, which returns null when the table does not exist.
		return (List<T>) query(selector, false);
	}

	public synchronized void dropTable(Class<?> entityType) throws DbException {
		Table table = tableOf(entityType);
		SQLiteDatabase db = open();
		String sql = "DROP TABLE IF EXISTS " + table.name;
		log(sql);
		try {
			db.execSQL(sql);
		} catch (SQLException e) {
			throw new DbException(e);
		}
		createdTables.remove(table.name);
	}

	private List<Object> query(Selector selector, boolean first) throws DbException {
		Table table = tableOf(selector.getEntityType());
		SQLiteDatabase db = openTable(table);
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(table.name);
		String[] args = null;
		WhereBuilder where = selector.getWhereBuilder();
		if (where != null) {
			sql.append(" WHERE ").append(where.getWhereSql());
			args = where.getWhereArgs();
		}
		if (selector.getOrderBy() != null) {
			sql.append(" ORDER BY ").append(selector.getOrderBy())
					.append(selector.isOrderDesc() ? " DESC" : " ASC");
		}
		if (first) {
			sql.append(" LIMIT 1");
		}
		log(sql.toString());
		List<Object> result = new ArrayList<Object>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql.toString(), args);
			while (cursor.moveToNext()) {
				result.add(read(table, selector.getEntityType(), cursor));
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	private void insert(SQLiteDatabase db, Table table, Object entity) throws DbException {
		ContentValues values = new ContentValues();
		for (Field f : table.columns) {
			if (f != table.id) {
				put(values, f, entity);
			}
		}
		long id = idOf(table, entity);
		if (id != 0) {
			values.put(ID, id);
		}
		log("INSERT INTO " + table.name + " " + values.keySet());
		long rowId;
		try {
			rowId = db.insertOrThrow(table.name, null, values);
		} catch (SQLException e) {
			throw new DbException(e);
		}
		try {
			if (table.id.getType() == int.class || table.id.getType() == Integer.class) {
				table.id.set(entity, (int) rowId);
			} else {
				table.id.set(entity, rowId);
			}
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private boolean rowExists(SQLiteDatabase db, Table table, long id) throws DbException {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT 1 FROM " + table.name + " WHERE " + ID + " = ?",
					new String[] { String.valueOf(id) });
			return cursor.moveToFirst();
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static long idOf(Table table, Object entity) throws DbException {
		try {
			Object id = table.id.get(entity);
			return id == null ? 0 : ((Number) id).longValue();
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static void put(ContentValues values, Field f, Object entity) throws DbException {
		Object v;
		try {
			v = f.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
		String key = f.getName();
		if (v == null) {
			values.putNull(key);
		} else if (v instanceof Boolean) {
			values.put(key, ((Boolean) v) ? 1 : 0);
		} else if (v instanceof Integer || v instanceof Short || v instanceof Byte) {
			values.put(key, ((Number) v).intValue());
		} else if (v instanceof Long) {
			values.put(key, (Long) v);
		} else if (v instanceof Float || v instanceof Double) {
			values.put(key, ((Number) v).doubleValue());
		} else {
			values.put(key, (String) v);
		}
	}

	private static Object read(Table table, Class<?> type, Cursor cursor) throws DbException {
		Object entity;
		try {
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			entity = constructor.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new DbException("cannot create " + type.getName(), e);
		}
		for (Field f : table.columns) {
			int index = cursor.getColumnIndex(f.getName());
			if (index < 0) {
				continue;
			}
			Class<?> t = f.getType();
			boolean isNull = cursor.isNull(index);
			if (isNull && t.isPrimitive()) {
				continue;
			}
			Object v;
			if (isNull) {
				v = null;
			} else if (t == int.class || t == Integer.class) {
				v = cursor.getInt(index);
			} else if (t == long.class || t == Long.class) {
				v = cursor.getLong(index);
			} else if (t == short.class || t == Short.class) {
				v = cursor.getShort(index);
			} else if (t == byte.class || t == Byte.class) {
				v = (byte) cursor.getInt(index);
			} else if (t == boolean.class || t == Boolean.class) {
				v = cursor.getInt(index) != 0;
			} else if (t == float.class || t == Float.class) {
				v = cursor.getFloat(index);
			} else if (t == double.class || t == Double.class) {
				v = cursor.getDouble(index);
			} else {
				v = cursor.getString(index);
			}
			try {
				f.set(entity, v);
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}
		return entity;
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == short.class || t == Short.class || t == byte.class || t == Byte.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		if (t == String.class) {
			return "TEXT";
		}
		return null;
	}

	private Table tableOf(Class<?> type) throws DbException {
		Table table = tables.get(type);
		if (table != null) {
			return table;
		}
		Field id = null;
		List<Field> columns = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
				continue;
			}
			// A field whose type is not a number, boolean or String makes the class unusable in
			// this stub, unlike xUtils, which skips fields it cannot convert and also stores types
			// such as Date and char.
			if (sqlType(f.getType()) == null) {
				throw new DbException("unsupported column type " + f.getType().getName()
						+ " of " + type.getName() + "." + f.getName());
			}
			f.setAccessible(true);
			if (ID.equals(f.getName())) {
				if (!"INTEGER".equals(sqlType(f.getType())) || f.getType() == boolean.class
						|| f.getType() == Boolean.class) {
					throw new DbException(type.getName() + "._id must be an integer");
				}
				id = f;
			}
			columns.add(f);
		}
		// Only a field named _id serves as the key in this stub, unlike xUtils, which also takes a
		// field named id or one annotated with @Id.
		if (id == null) {
			throw new DbException(type.getName() + " has no _id field");
		}
		table = new Table(type.getName().replace('.', '_'), id);
		table.columns.addAll(columns);
		tables.put(type, table);
		return table;
	}

	private SQLiteDatabase open() throws DbException {
		if (database == null) {
			try {
				database = daoConfig.context.openOrCreateDatabase(daoConfig.dbName,
						Context.MODE_PRIVATE, null);
			} catch (SQLException e) {
				throw new DbException(e);
			}
		}
		return database;
	}

	private SQLiteDatabase openTable(Table table) throws DbException {
		SQLiteDatabase db = open();
		if (!createdTables.contains(table.name)) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(table.name).append(" (");
			boolean firstColumn = true;
			for (Field f : table.columns) {
				if (!firstColumn) {
					sql.append(", ");
				}
				firstColumn = false;
				sql.append(f.getName()).append(' ');
				if (f == table.id) {
					sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
				} else {
					sql.append(sqlType(f.getType()));
				}
			}
			sql.append(')');
			log(sql.toString());
			try {
				db.execSQL(sql.toString());
			} catch (SQLException e) {
				throw new DbException(e);
			}
			createdTables.add(table.name);
		}
		return db;
	}

	private void log(String sql) {
		if (debug) {
			Log.d(TAG, sql);
		}
	}
}
