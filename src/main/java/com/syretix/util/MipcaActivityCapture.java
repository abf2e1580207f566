/*
 * Scans a QR code from the camera preview and returns its text to the caller. The camera opens
 * once the activity is resumed and the preview surface exists, whichever happens last, and it
 * closes in onPause. Each preview frame is decoded with ZXing until one succeeds; handleDecode
 * then closes the camera and finishes with RESULT_OK.
 */
package com.syretix.util;

import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syretix.app.ISecApplication;
import com.syretix.log.CLog;

/**
 * @Description: 二维码扫描界面，扫到后以 "result" 返回扫描内容，并带回启动时的全部参数
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera mCamera = null;
	/**
	 * Set by the surface callbacks. onResume reads it to decide whether to open the camera now or
	 * leave that to surfaceCreated.
	 */
	private boolean mHasSurface = false;
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * One reader is shared across all frames and reset after every decode attempt, whether or not
	 * the attempt succeeds.
	 */
	private final QRCodeReader mReader = new QRCodeReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String packageName = ((ISecApplication) getApplicationContext()).getAppPackageName();
		// The layout and view ids are looked up by name at runtime in the application's package,
		// so resources with these exact names must exist there.
		setContentView(getResources().getIdentifier("activity_capture", "layout", packageName));

		SurfaceView surfaceView = (SurfaceView) findViewById(getResources().getIdentifier("preview_view", "id", packageName));
		mSurfaceHolder = surfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mHasSurface) {
			initCamera(mSurfaceHolder);
		}
	}

	@Override
	protected void onPause() {
		// The camera is released before super.onPause so it is free while this screen is paused.
		// onResume opens it again.
		closeCamera();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!mHasSurface) {
			mHasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; the camera itself is released in onPause.
		mHasSurface = false;
	}

	/**
	 * @Description: 打开摄像头并开始预览
	 */
	private void initCamera(SurfaceHolder holder) {
		// onResume and surfaceCreated can both reach this method, so this guard keeps the camera
		// from being opened twice.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			// Camera.open returns null on a device that has no back-facing camera.
			if (mCamera == null) {
				CLog.LogEx("!!MipcaActivityCapture::initCamera, no camera");
				return;
			}
			mCamera.setPreviewDisplay(holder);
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (IOException e) {
			CLog.LogEx("!!MipcaActivityCapture::initCamera, e =" + e.toString());
		} catch (RuntimeException e) {
			CLog.LogEx("!!MipcaActivityCapture::initCamera, e =" + e.toString());
		}
	}

	/**
	 * @Description: 停止预览并释放摄像头
	 */
	private void closeCamera() {
		if (mCamera == null) {
			return;
		}
		// The preview is stopped and the callback removed before release, so no frame reaches
		// onPreviewFrame after the camera is gone.
		mCamera.stopPreview();
		mCamera.setPreviewCallback(null);
		mCamera.release();
		mCamera = null;
	}

	/**
	 * @Description: 每一帧预览数据（NV21），解码二维码
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// NV21 data starts with a full-size luminance plane, so reading width by height bytes from
		// offset 0 gives the grey image that the QR reader needs. For example, a 640x480 frame
		// uses its first 307200 bytes.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data,
				size.width, size.height, 0, 0, size.width, size.height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));

		Result rawResult;
		try {
			rawResult = mReader.decode(bitmap);
		} catch (ReaderException e) {
			// A frame without a readable code is simply dropped, and the next frame tries again.
			return;
		} finally {
			mReader.reset();
		}

		handleDecode(rawResult.getText());
	}

	/**
	 * @Description: 扫描成功，返回结果
	 * @param resultString : 扫描内容
	 */
	private void handleDecode(String resultString) {
		CLog.LogEx("MipcaActivityCapture::handleDecode, result=" + resultString);
		// The camera is closed first so no further frames arrive and trigger a second decode and
		// finish.
		closeCamera();

		Intent resultIntent = new Intent();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Every extra the caller sent is echoed back. "result" is added afterwards, so it
			// replaces any incoming extra with the same name.
			resultIntent.putExtras(extras);
		}
		resultIntent.putExtra("result", resultString);
		setResult(RESULT_OK, resultIntent);
		finish();
	}
}
