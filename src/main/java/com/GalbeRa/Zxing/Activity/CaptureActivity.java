/*
 * Scans a QR code from the back camera preview. When the code holds a 12-digit hex MAC, it starts
 * ScanCordSend with that MAC on a new thread, tells the device-list handler that scanning started,
 * and closes. The camera follows both the surface and the activity: surfaceCreated and onResume
 * open it, onPause and surfaceDestroyed release it, and openCamera does nothing when it is already
 * open. Frames are pulled one at a time with setOneShotPreviewCallback. onPreviewFrame decodes a
 * frame and asks for the next only if it does not finish, so decodes never overlap.
 */
package com.GalbeRa.Zxing.Activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.GalbeRa.Application.ActivityManager;
import com.GalbeRa.Socket.ScanCordSend;
import com.GalbeRa.Tools.Constant;
import com.GalbeRa.Tools.ToastUtil;
import com.GalbeRa.Tools.Transformation;
import com.Bramelin.GalbeRa.Activity.BaseActivity;
import com.Bramelin.GalbeRa.Activity.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码添加设备
 * 后置摄像头预览，逐帧(NV21)解码二维码；二维码是设备分享页写出的MAC(12位十六进制)时，
 * 向设备发送扫码数据并关闭本页，否则提示后继续扫描。
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback,
		Camera.PreviewCallback, View.OnClickListener {

	/**
	 * Non-null exactly while a camera is open. releaseCamera nulls it, and openCamera uses it as
	 * the already-open guard.
	 */
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	// The camera opens only once the surface exists; onResume reopens it when the surface stayed.
	private boolean hasSurface = false;
	private QRCodeReader reader = new QRCodeReader();
	/**
	 * Filled once in onCreate with TRY_HARDER, which has the reader favour accuracy over speed on
	 * every frame.
	 */
	private Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		Button backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
		surfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Covers a return from pause while the surface still exists, since surfaceCreated is not
		// called again then.
		if (hasSurface) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		// Released on every pause, so the camera is never held while the screen is in the
		// background.
		releaseCamera();
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮（关闭当前页面）
		case R.id.back_button:
			ActivityManager.getAppManager().finishActivity(this);
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			openCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so a later onResume waits for a new surface instead of opening a camera with
		// nothing to draw on.
		hasSurface = false;
		releaseCamera();
	}

	/**
	 * 打开后置摄像头并开始预览；打不开时提示并关闭本页
	 */
	private void openCamera() {
		if (camera != null) {
			return;
		}
		try {
			// Camera.open() opens the first back-facing camera and returns null when there is
			// none.
			camera = Camera.open();
			if (camera == null) {
				throw new RuntimeException("no back camera");
			}
			// The screen is portrait; the camera's picture is landscape.
			camera.setDisplayOrientation(90);
			Camera.Parameters parameters = camera.getParameters();
			// Continuous-picture focus is set only when the camera lists it; otherwise the default
			// mode stays.
			if (parameters.getSupportedFocusModes() != null && parameters.getSupportedFocusModes()
					.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
			// One-shot delivers exactly one frame; onPreviewFrame asks for each following frame.
			camera.setOneShotPreviewCallback(this);
		} catch (IOException e) {
			// An IOException from setPreviewDisplay and a RuntimeException from open, the null
			// check or setParameters both end in cameraFailed.
			cameraFailed();
		} catch (RuntimeException e) {
			cameraFailed();
		}
	}

	private void cameraFailed() {
		// Releases first, so a half-opened camera is not kept held when the page closes.
		releaseCamera();
		ToastUtil.s("无法打开相机");
		ActivityManager.getAppManager().finishActivity(this);
	}

	private void releaseCamera() {
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 一次解码一帧；未解出或不是设备二维码时再取下一帧
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Drops a frame from a camera that was released or replaced after the request; this.camera
		// is null after release, so a late frame returns here.
		if (camera == null || camera != this.camera || data == null) {
			return;
		}
		// NV21 starts with the full luminance plane, so the whole width × height rectangle is
		// used, with no crop and no mirroring.
		Camera.Size size = camera.getParameters().getPreviewSize();
		String text = null;
		try {
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
					0, 0, size.width, size.height, false);
			Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
			text = result.getText().trim();
		} catch (ReaderException e) {
			// 本帧没有二维码
		} catch (IllegalArgumentException e) {
			// 帧大小与预览尺寸不符
		} finally {
			// Reset after every attempt, so nothing from one frame carries into the next.
			reader.reset();
		}
		if (text != null) {
			// 分享页的二维码内容是设备MAC：12位十六进制
			if (text.matches("[0-9a-fA-F]{12}")) {
				long mac = Transformation.StringTLong(text);
				// Sending runs off the main thread; the page closes without waiting for it.
				new Thread(new ScanCordSend(mac)).start();
				Constant.AIR_STEWARD_HANDLER.sendEmptyMessage(Constant.AIR_STEWARD_SCAN_START);
				ActivityManager.getAppManager().finishActivity(this);
				return;
			}
			// Shown again for each frame while a non-device code stays in view, because scanning
			// continues.
			ToastUtil.s("不是设备二维码");
		}
		// The only place a further frame is requested after a frame that did not finish the scan.
		camera.setOneShotPreviewCallback(this);
	}
}
