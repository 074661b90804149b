/*
 * Wraps one email as a Runnable: run passes the subject and content fixed at construction to
 * EmailUtils.SendEmail on whichever thread starts it.
 */
package com.GalbeRa.Email;

import com.GalbeRa.Tools.EmailUtils;

public class EmailThread implements Runnable {
	
	private String emailContent;
	private String emailSubject;
	
	public EmailThread (String subject,String content) {
		emailContent = content;
		emailSubject = subject;
	}
	
	@Override
	public void run() {
		
		EmailUtils.SendEmail(emailSubject,emailContent);

	}
}
