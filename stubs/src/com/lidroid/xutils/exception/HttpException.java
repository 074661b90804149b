// Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.exception;

/**
 * Passed to RequestCallBack.onFailure when a request fails (I/O error or a non-2xx status).
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 1L;

	public HttpException(String message) {
		super(message);
	}

	public HttpException(String message, Throwable cause) {
		super(message, cause);
	}
}
