/*
 * Callback contract reporting how a first-time configuration ended, with success, error or timeout
 * plus an exception.
 */
package com.GalbeRa.Easylink;

public interface FirstTimeConfigListener {
    
    public enum FtcEvent {
        FTC_SUCCESS, FTC_ERROR, FTC_TIMEOUT
    }
    
    public void onFirstTimeConfigEvent(FtcEvent e, Exception ex);
}
