/*
 * Wraps one xUtils DbUtils client for the database named Memorandum behind a lazily created
 * singleton. The first getInstance call builds the config, creates the client with transactions
 * and debug output on, and stores it in a static field that getDBClient exposes; that field is
 * null until then. Each data method is synchronized on the helper, forwards to the client, and
 * turns an exception into false or null instead of throwing.
 */
package com.GalbeRa.Database;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class DbHelper implements DbUtils.DbUpgradeListener {

	private static DbHelper dbHelper;
	private static DbUtils mDBClient;
	/**
	 * 数据库名称
	 */
	private final String dbname = "Memorandum";
	/**
	 * 数据库版本号，每次升级数据库最好升级版本
	 */
	private int version;

	private DbHelper(Context context) {
		DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(context);
		daoConfig.setDbName(dbname);
		daoConfig.setDbVersion(version);
		mDBClient = DbUtils.create(daoConfig);
		mDBClient.configAllowTransaction(true);
		mDBClient.configDebug(true);
	}

	public static DbUtils getDBClient() {
		return mDBClient;
	}

	/**
	 * Later calls return the same helper and ignore the context passed in, so only the first
	 * caller's context is used.
	 */
	public static DbHelper getInstance(Context context) {
		if (dbHelper == null) {
			dbHelper = new DbHelper(context);
		}
		return dbHelper;
	}

	@Override
	public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
	}

	/**
	 * 添加单个对象
	 */
	public synchronized boolean save(Object obj) {
		try {
			mDBClient.save(obj);
			return true;
		} catch (DbException e) {
			if (e != null) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * 添加list集合对象
	 */
	public synchronized boolean saveAll(List<?> obj) {
		try {
			mDBClient.saveAll(obj);
			return true;
		} catch (DbException e) {
			if (e != null) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * 删除单个对象
	 */
	public synchronized boolean delete(Object obj) {
		try {
			mDBClient.delete(obj);
			return true;
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * 删除指定条件对象
	 */
	public synchronized boolean deleteCriteria(Class<?> cla, String colun,
			String value) {
		try {
			// Deletes every row of the class's table whose column equals value, not just the first
			// one.
			mDBClient.delete(cla, WhereBuilder.b(colun, "=", value));
			return true;
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * 添加一个单独的对象 如果存在就更新，若不存在就添加
	 */
	public synchronized boolean saveOrUpdate(Object obj) {
		try {
			mDBClient.saveOrUpdate(obj);
			return true;
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * 更新一个单独的对象或者对象的个别属性
	 * 
	 * @param varargs
	 *            增加多个参数 缺省表示对象的所有属性
	 */
	public synchronized boolean update(Object obj, String... varargs) {
		try {
			mDBClient.update(obj, varargs);
			return true;
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
			return false;
		}
	}

	/**
	 * 查找一个对象 根据ID
	 */
	public synchronized <T> T searchOneById(Class<T> cla, int id) {
		try {
			// Matches on the _id column and returns the first hit, or null when the query throws.
			return mDBClient.findFirst(Selector.from(cla).where(
					WhereBuilder.b("_id", "=", id)));
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 查找一个对象 根据查询条件
	 */
	public synchronized <T> T searchOneByCondition(Class<T> cla,
			String colun, String condition) {
		try {
			return mDBClient.findFirst(Selector.from(cla).where(
					WhereBuilder.b(colun, "=", condition)));
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 能查询对象的所有内容
	 * 
	 * @return 返回列表
	 */
	public synchronized <T> List<T> search(Class<T> cla) {
		try {
			return mDBClient.findAll(Selector.from(cla));
		} catch (Exception e) {
			if (e != null) {
				e.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * 能查询对象的所有内容,降序
	 * 
	 */
	public synchronized <T> List<T> searchDesc(Class<T> cla) {

		List<T> list = null;
		try {
			// Passing true sorts the id column descending, so the highest id comes first; any
			// failure is swallowed and null is returned with no trace.
			list = mDBClient.findAll(Selector.from(cla).orderBy("id", true));
		} catch (Exception e) {

		}

		return list;
	}

	/**
	 * 查询指定条件的数据
	 * 
	 */
	public synchronized <T> List<T> searchCriteria(Class<T> cla,
			String column, long value) {
		List<T> list = null;
		try {
			// Compares the column with a long value and returns all matches; a failure yields null
			// with nothing printed.
			list = mDBClient.findAll(Selector.from(cla).where(
					WhereBuilder.b(column, "=", value)));
		} catch (Exception e) {

		}

		return list;
	}

	/**
	 * 删除一个表
	 */
	public synchronized <T> boolean drop(Class<T> cla) {
		boolean ret = false;
		try {
			// Drops the whole table for the class; errors are swallowed and reported only as
			// false.
			mDBClient.dropTable(cla);
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}
}
