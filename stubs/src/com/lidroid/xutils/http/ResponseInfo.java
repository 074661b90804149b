// Stand-in for the xUtils 2 library (com.lidroid.xutils), written for this project: only what the app calls.
package com.lidroid.xutils.http;

/**
 * Result of a successful request; {@code result} is the response body as text.
 */
public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
