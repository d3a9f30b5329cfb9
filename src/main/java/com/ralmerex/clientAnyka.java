/*
 * Handles viewing, photos and recording for a camera driven through static methods of the activity
 * class. startVideo starts live view and swaps the surface and background views, takePhoto queues
 * a snapshot path for the activity, and startRecord and stopRecord record a raw .h264 file that is
 * then converted to .avi. The path picked in startRecord is kept in videoPath for stopRecord.
 */
package com.ralmerex;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.milerix.gxSelectUFOActivity;
import com.telnotra.ConfigureUtil;

import java.io.File;

public class clientAnyka {
	private gxSelectUFOActivity context = null;
	private String videoPath = null;

	public clientAnyka(Context context) {
		this.context = (gxSelectUFOActivity) context;
	}

	/**
	 * Returns the first number that is free as both .jpg and .bmp, in .bmp form, for example
	 * IMG_3.bmp when IMG_1.jpg and IMG_2.bmp exist.
	 */
	public String imageFilePath(String bootname) {
		long index = 1;
		{
			File file = new File(bootname + "/WiFiUFO/UFO_Photo/");
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(bootname + "/WiFiUFO/UFO_Photo/", "IMG_" + index
					+ ".jpg");
			// a .bmp that shotCallback is still turning into the .jpg holds its number too
			while (file.exists() || new File(bootname + "/WiFiUFO/UFO_Photo/", "IMG_" + index + ".bmp").exists()) {
				index++;
				file = new File(bootname + "/WiFiUFO/UFO_Photo/", "IMG_"
						+ index + ".jpg");
			}
			return "IMG_" + index + ".bmp";
		}
	}

	public boolean takePhoto() {
		try {

			String mediaName = "";
			File v_SDCardPath = null;

			v_SDCardPath = Environment.getExternalStorageDirectory();
			mediaName = imageFilePath(v_SDCardPath.getAbsolutePath());
			File mediaFile = new File(v_SDCardPath + "/WiFiUFO/UFO_Photo/",
					mediaName);

			String path = mediaFile.getAbsolutePath();
			Log.e("takephoto", path);
			// A path is set only when no shot is pending, so a request made meanwhile is dropped
			// but still returns true.
			if (!gxSelectUFOActivity.getShotOn()) {
				gxSelectUFOActivity.setShotPath(path);
				gxSelectUFOActivity.setShotOn();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// False is returned only when building the path throws.
			return false;
		}
		return true;
	}

	public boolean startVideo() {
		boolean start = false;
		gxSelectUFOActivity.apiInit(ConfigureUtil.GX_ANYKA);
		// If live view fails to start, the surface is hidden and the background shown, and true is
		// returned only on success.
		if (!gxSelectUFOActivity.startRealPlayANYKA()) {
			context.setSurfaceViewVisiable(false);
			context.setBackgroundVisiable(true);
		} else {
			context.setSurfaceViewVisiable(true);
			context.setBackgroundVisiable(false);
			start = true;
		}
		return start;
	}

	public void stopVideo() {
	}

	/**
	 * Numbers Media_N.h264 files the same way, but checks .h264 names only.
	 */
	public String videoFilePath(String bootname) {
		long index = 1;
		{
			File file = new File(bootname + "/WiFiUFO/UFO_Video/");
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(bootname + "/WiFiUFO/UFO_Video/", "Media_" + index
					+ ".h264");
			while (file.exists()) {
				index++;
				file = new File(bootname + "/WiFiUFO/UFO_Video/", "Media_"
						+ index + ".h264");
			}
			return "Media_" + index + ".h264";
		}
	}

	public void startRecord() {
		try {
			// 获取扩展SD卡设备状态
			// 应用程序具备读写SD卡的权限
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				// 获取扩展存储设备的文件目录
				java.io.File SDFile = android.os.Environment
						.getExternalStorageDirectory();

				java.io.File pathFile = new java.io.File(SDFile.getParent()
						+ "/storage/sdcard1");

				if (pathFile == null || !pathFile.exists()) {
				}
			}
			String mediaName = "";
			File v_SDCardPath = null;

			v_SDCardPath = Environment.getExternalStorageDirectory();
			mediaName = videoFilePath(v_SDCardPath.getAbsolutePath());
			File mediaFile = new File(v_SDCardPath + "/WiFiUFO/UFO_Video/",
					mediaName);
			if (!mediaFile.exists())
				mediaFile.createNewFile();
			String path = mediaFile.getAbsolutePath();
			videoPath = new String(path);
			// videoPath is stored before recording starts so that stopRecord can convert it, and
			// an exception resets it to null.
			gxSelectUFOActivity.startLocalRecord(path);
		} catch (Exception e) {
			e.printStackTrace();
			videoPath = null;
		}
	}

	public void stopRecord() {
		boolean stopped = gxSelectUFOActivity.stopLocalRecord();

		Log.e("", "stopped = " + stopped);
		// With no path recorded, there is nothing to convert or scan.
		if (videoPath == null) {
			return;
		}

		// Conversion runs on its own thread, so stopRecord returns without waiting.
		new Thread() {
			@Override
			public void run() {
				// Only a trailing .h264 is replaced, so .../Media_4.h264 becomes .../Media_4.avi.
				String dstRecFilePath = videoPath.replaceAll("\\.h264$",
						".avi");
				boolean converted = gxSelectUFOActivity.reversalH264ToAvi(videoPath,
						dstRecFilePath);
				if (!converted) {
					Log.e("", "H264 reversal to AVI failed !");
				}
				// Both files are scanned, and that includes the .avi path even when conversion
				// failed.
				MediaScannerConnection.scanFile(gxSelectUFOActivity.context,
						new String[] { videoPath, dstRecFilePath }, null,
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {
							}
						});
				super.run();
			}
		}.start();

	}
}
