// Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.db.sqlite;

/**
 * One condition "column op ?" whose value is bound as a parameter. A null value with "=" or
 * "!=" becomes "IS NULL" / "IS NOT NULL", since a null cannot be bound as a selection argument.
 */
public class WhereBuilder {

	private final String sql;
	private final String[] args;

	private WhereBuilder(String sql, String[] args) {
		this.sql = sql;
		this.args = args;
	}

	public static WhereBuilder b(String column, String op, Object value) {
		if (value == null) {
			if ("=".equals(op)) {
				return new WhereBuilder(column + " IS NULL", new String[0]);
			}
			if ("!=".equals(op) || "<>".equals(op)) {
				return new WhereBuilder(column + " IS NOT NULL", new String[0]);
			}
		}
		String arg;
		if (value instanceof Boolean) {
			arg = ((Boolean) value) ? "1" : "0";
		} else {
			arg = String.valueOf(value);
		}
		// Operators such as IN or BETWEEN still get one bound value here, whereas xUtils expands a
		// collection into a list.
		return new WhereBuilder(column + " " + op + " ?", new String[] { arg });
	}

	/** The condition with "?" placeholders. */
	public String getWhereSql() {
		return sql;
	}

	/** The values bound to the placeholders of getWhereSql(). */
	public String[] getWhereArgs() {
		return args.clone();
	}
}
