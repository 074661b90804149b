// Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.db.sqlite;

/**
 * A query on the table of one model class: an optional condition and an optional ordering.
 */
public class Selector {

	private final Class<?> entityType;
	private WhereBuilder whereBuilder;
	private String orderBy;
	private boolean desc;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(WhereBuilder whereBuilder) {
		this.whereBuilder = whereBuilder;
		return this;
	}

	/**
	 * A second call replaces the ordering, unlike xUtils, which adds each orderBy as a further
	 * sort key.
	 */
	public Selector orderBy(String column, boolean desc) {
		this.orderBy = column;
		this.desc = desc;
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The condition, or null for all rows. */
	public WhereBuilder getWhereBuilder() {
		return whereBuilder;
	}

	/** The column to order by, or null for no ordering. */
	public String getOrderBy() {
		return orderBy;
	}

	public boolean isOrderDesc() {
		return desc;
	}
}
