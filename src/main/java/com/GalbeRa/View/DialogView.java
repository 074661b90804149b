/*
 * Builds a loading dialog from the dialog_catloading layout with the cart_dialog style and puts
 * msg in its text view. The dialog is returned unshown. The caller shows it and later dismisses
 * it.
 */
package com.GalbeRa.View;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.Bramelin.GalbeRa.Activity.R;

/**
 * 加载对话框
 */
public class DialogView {

	/**
	 * A dialog showing a progress wheel and the message; it is not closed by back or by touches
	 * outside, only by dismiss.
	 */
	public Dialog createLoadingDialog(Context context, String msg) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_catloading, null);
		((TextView) view.findViewById(R.id.text)).setText(msg);
		Dialog loadingDialog = new Dialog(context, R.style.cart_dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(view);
		return loadingDialog;
	}
}
