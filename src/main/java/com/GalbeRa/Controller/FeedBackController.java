/*
 * Checks and sends user feedback by email. The static FEEDBACK_HANDLER receives the selected
 * device text and the send results. The send button checks that a message and a valid phone number
 * are present, builds the subject and body, and mails them on an EmailThread. A text watcher keeps
 * a character count up to date.
 */
package com.GalbeRa.Controller;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Email.EmailThread;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.EmailUtils;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.View.FeedBackView;
import com.Bramelin.GalbeRa.Activity.FeedBackActivity;
import com.Bramelin.GalbeRa.Activity.ProblemDeviceActivity;
import com.Bramelin.GalbeRa.Activity.R;

public class FeedBackController implements View.OnClickListener,TextWatcher
{
	private FeedBackActivity feedbackActivity;
	private FeedBackView feedbackView;
	/**
	 * Holds the full device text from FEEDBACK_DEVICE_NAME for the email body; the label shows
	 * only the part before the model marker.
	 */
	private String deviceString;
	
	public FeedBackController(FeedBackActivity activity,FeedBackView view)
	{
		feedbackActivity = activity;
		feedbackView = view;
		initHandler();
	}
	
	private void initHandler()
	{
		Constant.FEEDBACK_HANDLER = new Handler()
		{
			
			@Override
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case Constant.FEEDBACK_SUCCESS:
					ToastUtil.s("发送成功");
					break;
				case Constant.FEEDBACK_FAIL:
					ToastUtil.s("发送失败");
					break;
				case Constant.FEEDBACK_DEVICE_NAME:
					deviceString = msg.obj.toString();
					// The text must contain the marker string: "X" followed by the marker and "Y"
					// shows just "X".
					feedbackView.setDeviceTv(msg.obj.toString().substring(0, msg.obj.toString().indexOf("设备型号")));
					break;
				}
				super.handleMessage(msg);
			}
		};
	}
	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(feedbackActivity);
			break;
		case R.id.select_button:
			feedbackActivity.startActivity(ProblemDeviceActivity.class);
			break;
		case R.id.send_feedback:
			// The checks run in order (message, phone present, phone format), and the first one
			// that fails shows its toast and stops the send.
			if(TextUtils.isEmpty(feedbackView.getMsgEt()))
			{
				ToastUtil.s("请输入您的建议或问题");
			}
			else
			{
				if(TextUtils.isEmpty(feedbackView.getPhoneEt()))
				{
					ToastUtil.s("请输入您的联系电话");
				}
				else
				{
					if(!EmailUtils.PhoneJudge(feedbackView.getPhoneEt()))
					{
						ToastUtil.s("请输入正确的手机号码");
					}
					else
					{
						String Subject = feedbackView.getPhoneEt()+ "意见反馈";
						String msgText = "内容:\n    "+feedbackView.getMsgEt()+"\n";
						// The device line is added only when a device label has been set.
						if(TextUtils.isEmpty(feedbackView.getDeviceTv()))
						{
							msgText += "联系方式:   "+ feedbackView.getPhoneEt();
						}
						else
						{
							msgText += "设备:   "+deviceString+"\n";
							msgText += "联系方式:   "+ feedbackView.getPhoneEt();
						}
						// Sending runs off the UI thread, so no result toast appears here; the
						// handler shows one on FEEDBACK_SUCCESS or FEEDBACK_FAIL.
						new Thread(new EmailThread(Subject, msgText)).start();
					}
						
				}
			}
			break;
		}
	}


	@Override
	public void afterTextChanged(Editable s)
	{
        // The counter shows the full length after each edit; for example, "abc" shows 3.
        feedbackView.setNumberTv(s.toString().length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}

}
