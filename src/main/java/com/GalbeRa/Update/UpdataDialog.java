/*
 * Asks the user whether to update, then downloads the APK on a worker thread while a progress
 * dialog shows the percentage, and hands the file to the system installer. The worker and the main
 * thread share interceptFlag and talk only through mHandler. DOWN_UPDATE carries the percent in
 * arg1, DOWN_OVER dismisses the dialog and installs, and DOWN_FAIL dismisses it and shows a toast.
 * showNoticeDialog comes first. Its positive button calls showDownloadDialog, which sets
 * mProgress, downloadDialog and apkFile before starting the thread that relies on them.
 */
package com.GalbeRa.Update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.Bramelin.GalbeRa.Activity.R;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.LogBox;
import com.GalbeRa.Tools.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 升级提示与下载。
 * 从 UPDATE_SERVER_URL + "GalbeRa.apk" 下载到应用目录（getExternalFilesDir(null)，没有时 getFilesDir()）下的 GalbeRa.apk，
 * 下载完成后交给系统安装。须在主线程创建和调用。
 */
public class UpdataDialog {

	private static final String TAG = "UpdataDialog";
	private static final String APK_NAME = "GalbeRa.apk";
	private static final int TIMEOUT = 10000;

	/**
	 * Message codes sent by the download thread to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;

	private Context mContext;
	private Dialog downloadDialog;
	private ProgressBar mProgress;
	private File apkFile;
	/** 取消下载标识 **/
	private volatile boolean interceptFlag = false;

	/**
	 * Bound to the main looper, so the progress bar, the dialog and the installer are always
	 * touched on the UI thread, whichever thread posts the message.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(msg.arg1);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_FAIL:
				downloadDialog.dismiss();
				ToastUtil.s("下载失败");
				break;
			default:
				break;
			}
		}
	};

	public UpdataDialog(Context context) {
		this.mContext = context;
	}

	/**
	 * 显示升级提示
	 */
	public void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage("有最新的软件包哦，亲快下载吧~");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 显示下载进度并开始下载
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		View v = LayoutInflater.from(mContext).inflate(R.layout.update_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// The download loop checks this flag before each read, so it stops after at most
				// one more 4096-byte chunk. Neither DOWN_OVER nor DOWN_FAIL is sent afterwards.
				interceptFlag = true;
			}
		});
		// Back cannot close this dialog, so the cancel button is the only way to set
		// interceptFlag.
		builder.setCancelable(false);
		downloadDialog = builder.create();
		downloadDialog.show();
		// Reset on every download, so an earlier cancel does not stop this one.
		interceptFlag = false;
		// getExternalFilesDir returns null when external storage is unavailable; the internal
		// files dir is used instead.
		File dir = mContext.getExternalFilesDir(null);
		if (dir == null) {
			dir = mContext.getFilesDir();
		}
		apkFile = new File(dir, APK_NAME);
		// Started only after mProgress, downloadDialog and apkFile are set, because the runnable
		// and the handler read them.
		new Thread(downApkRunnable).start();
	}

	/**
	 * 下载apk，按 Content-Length 计算进度百分比
	 */
	private Runnable downApkRunnable = new Runnable() {
		@Override
		public void run() {
			HttpURLConnection conn = null;
			InputStream is = null;
			FileOutputStream fos = null;
			try {
				conn = (HttpURLConnection) new URL(Constant.UPDATE_SERVER_URL + APK_NAME).openConnection();
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				// getResponseCode sends the request. Any code other than 200 goes to the catch
				// block as a failure.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new Exception("http " + conn.getResponseCode());
				}
				// This is -1 when the server sends no length. Progress is then never posted, but
				// the file is still written in full.
				int length = conn.getContentLength();
				is = conn.getInputStream();
				fos = new FileOutputStream(apkFile);
				int count = 0;
				int lastProgress = -1;
				byte[] buf = new byte[4096];
				int numread;
				while (!interceptFlag && (numread = is.read(buf)) != -1) {
					fos.write(buf, 0, numread);
					count += numread;
					if (length > 0) {
						// Multiplying as long avoids int overflow once count passes about 21
						// million bytes; e.g. 1,500,000 of 3,000,000 bytes gives 50.
						int progress = (int) (count * 100L / length);
						// Only a change of percent is posted, so the handler gets at most 101
						// updates instead of one per chunk.
						if (progress != lastProgress) {
							lastProgress = progress;
							mHandler.obtainMessage(DOWN_UPDATE, progress, 0).sendToTarget();
						}
					}
				}
				// Closed before DOWN_OVER is sent, so the installer sees the complete file.
				// Nulling fos skips the second close in finally.
				fos.close();
				fos = null;
				if (!interceptFlag) {
					mHandler.sendEmptyMessage(DOWN_OVER);
				}
			} catch (Exception e) {
				LogBox.e(TAG, "下载失败: " + e);
				// After a cancel the failure stays silent, because the dialog is already gone.
				if (!interceptFlag) {
					mHandler.sendEmptyMessage(DOWN_FAIL);
				}
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	};

	/**
	 * 交给系统安装
	 */
	private void installApk() {
		// If the file is missing, nothing is started.
		if (!apkFile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file Uri with the package-archive MIME type, so the system installer handles it.
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// Lets startActivity work when mContext is not an Activity.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(i);
	}
}
