/*
 * Receives first-time-config events, prints the given exception's stack trace and otherwise treats
 * every event kind the same.
 */
package com.GalbeRa.Easylink;

public class EasyLinkApiManager implements FirstTimeConfigListener {

	@Override
	public void onFirstTimeConfigEvent(FtcEvent ftcEvent, Exception e) {
		e.printStackTrace();
		switch (ftcEvent) {
		default:
			break;
		}
	}
}
