/*
 * Two static helpers for feedback. One checks a mobile number against the pattern. The other sends
 * a single SMTP mail from the feedback account to the feedback address and reports the result to
 * FEEDBACK_HANDLER. Sending blocks until delivery or timeout.
 */
package com.GalbeRa.Tools;

import java.util.Date;
import java.util.Properties;
import java.util.regex.Pattern;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * 意见反馈：手机号校验与发送邮件
 */
public class EmailUtils {

	private static final String TAG = "EmailUtils";
	/** 大陆手机号：1开头，第二位3-9，共11位 **/
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
	/** 连接、读写超时（毫秒） **/
	private static final String TIMEOUT = "10000";

	/**
	 * 判断是否为大陆手机号码
	 */
	public static boolean PhoneJudge(String phone) {
		// null gives false, and matches needs the whole string: "13812345678" passes, while
		// "12812345678" and "1381234567" fail.
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	/**
	 * 通过SMTP发送反馈邮件，须在子线程调用。
	 * 成功后 FEEDBACK_HANDLER 收到 FEEDBACK_SUCCESS(1)，失败收到 FEEDBACK_FAIL(2)。
	 */
	public static void SendEmail(String subject, String content) {
		try {
			Properties props = new Properties();
			props.put("mail.transport.protocol", "smtp");
			props.put("mail.smtp.host", Constant.FEEDBACK_SEND_EMAIL_HOST);
			props.put("mail.smtp.port", Constant.FEEDBACK_SEND_EMAIL_PORT);
			// With authentication on, the Session asks the Authenticator below for the account
			// name and password when it connects.
			props.put("mail.smtp.auth", "true");
			// All three limits use TIMEOUT in milliseconds, so an unreachable server fails after
			// about ten seconds instead of holding the thread.
			props.put("mail.smtp.connectiontimeout", TIMEOUT);
			props.put("mail.smtp.timeout", TIMEOUT);
			props.put("mail.smtp.writetimeout", TIMEOUT);
			Session session = Session.getInstance(props, new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(Constant.FEEDBACK_SEND_EMAIL_NAME,
							Constant.FEEDBACK_SEND_EMAIL_PASSWORD);
				}
			});
			MimeMessage message = new MimeMessage(session);
			message.setFrom(new InternetAddress(Constant.FEEDBACK_SEND_EMAIL_NAME));
			message.setRecipient(Message.RecipientType.TO, new InternetAddress(Constant.FEEDBACK_RECIVE_EMAIL_NAME));
			// Subject and body are encoded as UTF-8, so Chinese text is kept intact.
			message.setSubject(subject, "UTF-8");
			message.setText(content, "UTF-8");
			message.setSentDate(new Date());
			// This blocks through connect, login and delivery, and success is posted only
			// afterwards.
			Transport.send(message);
			Constant.FEEDBACK_HANDLER.sendEmptyMessage(Constant.FEEDBACK_SUCCESS);
		} catch (Exception e) {
			LogBox.e(TAG, "邮件发送失败: " + e);
			Constant.FEEDBACK_HANDLER.sendEmptyMessage(Constant.FEEDBACK_FAIL);
		}
	}
}
