// Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.exception;

/**
 * Thrown by DbUtils when a database operation fails.
 */
public class DbException extends Exception {

	private static final long serialVersionUID = 1L;

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}

	public DbException(String message, Throwable cause) {
		super(message, cause);
	}
}
