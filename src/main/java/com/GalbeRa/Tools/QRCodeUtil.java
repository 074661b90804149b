/*
 * Encodes text as a QR matrix with ZXing and paints it pixel by pixel into an ARGB bitmap. It can
 * add a centred logo scaled to a fifth of the width, then writes the result as a JPEG file. Every
 * failure is logged and returns false.
 */
package com.GalbeRa.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

	private static final String TAG = "QRCodeUtil";

	/**
	 * 生成二维码图片（中间可带logo）并以JPEG格式保存到文件
	 * @param content 二维码内容
	 * @param widthPix 图片宽度
	 * @param heightPix 图片高度
	 * @param logoBm 中间的logo，为null时不添加
	 * @param filePath 保存路径
	 * @return 生成并保存成功返回true，否则false
	 */
	public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
		FileOutputStream out = null;
		try {
			// Empty content returns false before anything is encoded or any file is opened.
			if (content == null || "".equals(content)) {
				return false;
			}
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// Level H tolerates the most damage, which leaves room for a logo covering the centre.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			// A margin of 1 keeps a quiet border one module wide around the code.
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Pixels are stored row by row, so (x, y) sits at y * widthPix + x; set cells
					// are opaque black and the rest opaque white.
					pixels[y * widthPix + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logoBm != null) {
				bitmap = addLogo(bitmap, logoBm);
			}
			out = new FileOutputStream(filePath);
			// The JPEG is written at quality 100, and the method returns compress's own result.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			LogBox.e(TAG, "二维码生成失败: " + e);
			return false;
		} finally {
			// out is still null when the method returned before opening the file, so only a stream
			// that was opened gets closed.
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 在二维码中间绘制logo，logo缩放为二维码宽度的1/5
	 */
	private static Bitmap addLogo(Bitmap src, Bitmap logo) {
		int srcWidth = src.getWidth();
		int srcHeight = src.getHeight();
		int logoWidth = logo.getWidth();
		int logoHeight = logo.getHeight();
		// A zero-size logo would divide by zero in the scale factor, so the code is returned
		// unchanged.
		if (logoWidth == 0 || logoHeight == 0) {
			return src;
		}
		// Example: a 500-pixel code with a 200-pixel logo gives 500 / 5 / 200 = 0.5, so the logo
		// is drawn 100 pixels wide and its height shrinks by the same factor.
		float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
		Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(src, 0, 0, null);
		// Scaling about the centre, with the logo placed centred in unscaled coordinates, keeps
		// the logo's centre on the code's centre after shrinking.
		canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
		canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
		return bitmap;
	}
}
