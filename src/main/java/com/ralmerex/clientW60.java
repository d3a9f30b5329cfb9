/*
 * Picks numbered file names under the external storage WiFiUFO folders and drives photo capture,
 * the live video login and local recording through static calls on gxSelectUFOActivity. takePhoto
 * hands the next free photo path to the activity's shot flag. startRecord creates the next free
 * Media_N.h264 and starts recording into it, and stopRecord ends the recording, then converts and
 * scans that file on a background thread. The constructor's Context must be a gxSelectUFOActivity,
 * or the cast throws.
 */
package com.ralmerex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.telnotra.WiFiDeviceRecognition;
import com.milerix.gxSelectUFOActivity;

import java.io.File;

@SuppressLint("SdCardPath") public class clientW60 {
	private gxSelectUFOActivity context = null;
	private String videoPath = null;//存放录像路径
	public clientW60(Context context){
		this.context = (gxSelectUFOActivity) context;
	}
	/**
	 * Creates the folder if needed; with IMG_1.jpg and IMG_2.bmp present, the loop stops at 3 and
	 * returns IMG_3.bmp.
	 */
	public String imageFilePath(String bootname){
		String rootPath = bootname+"/WiFiUFO/UFO_Photo/";
		File file = new File(rootPath);
		if(!file.exists()){
			file.mkdirs();
		}
		long number = 1;
		// Probes IMG_N.jpg from 1 upward and returns a .bmp name, which shotCallback turns into the
		// .jpg; a .bmp still being turned holds its number too.
		while(new File(bootname+"/WiFiUFO/UFO_Photo/", "IMG_"+number+".jpg").exists()
				|| new File(bootname+"/WiFiUFO/UFO_Photo/", "IMG_"+number+".bmp").exists()){
			number++;
		}
		return "IMG_" + number + ".bmp" ;
	}
	public boolean takePhoto()
	{
		try {
			File sdCardDir = Environment.getExternalStorageDirectory();
			String fileName = imageFilePath(sdCardDir.getAbsolutePath());	
			File file = new File(sdCardDir+"/WiFiUFO/UFO_Photo/", fileName);
			String mfielpath1 = file.getAbsolutePath(); 
			Log.e("takephoto",mfielpath1);
			// A path is set only when no shot is pending; otherwise the pending path stays and the
			// method still returns true.
			if(!gxSelectUFOActivity.getShotOn())
			{
				gxSelectUFOActivity.setShotPath(mfielpath1);
				gxSelectUFOActivity.setShotOn();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public boolean startVideo(){
		// A userID of 0 means no login yet; login to the fixed address and port, and a result
		// still 0 hides the surface and shows the background.
		if(gxSelectUFOActivity.userID == 0){
			gxSelectUFOActivity.apiInit(WiFiDeviceRecognition.getCurrentDevType());
			gxSelectUFOActivity.userID = 0;
			gxSelectUFOActivity.userID = gxSelectUFOActivity.login("172.16.10.1", 8888, "<USERNAME>", "<PASSWORD>");
			gxSelectUFOActivity.setTime(gxSelectUFOActivity.userID);
			if(gxSelectUFOActivity.userID == 0){
				context.setSurfaceViewVisiable(false);
				context.setBackgroundVisiable(true);
				return false;
			}else{
				context.setSurfaceViewVisiable(true);
				context.setBackgroundVisiable(false);
			}
		}else{
			context.setBackgroundVisiable(false);
		}
		return true;
	}
	public void stopVideo(){
		
	}
	/**
	 * Same numbering as photos: with Media_1.h264 present, the result is Media_2.h264.
	 */
	public String videoFilePath(String bootname){
		String rootPath = bootname+"/WiFiUFO/UFO_Video/";;
		File file = new File(rootPath);
		if(!file.exists()){
			file.mkdirs();
		}
		long number = 1;
		while(new File(bootname+"/WiFiUFO/UFO_Video/", "Media_"+number+".h264").exists()){
			number = number + 1;
		}
		return "Media_"+number+".h264" ;
	}
	public void startRecord()
	{
		try 
		{
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File SDCardFile = new File(Environment.getExternalStorageDirectory().getParent()+"/storage/sdcard1");//MicroSD卡path
				SDCardFile.exists();
			}
			
			File sdCardDir = Environment.getExternalStorageDirectory();
			String fileName = videoFilePath(sdCardDir.getAbsolutePath());
			File file = new File(sdCardDir+"/WiFiUFO/UFO_Video/", fileName);
			// Creating the empty file at once makes the next videoFilePath call skip this number.
			if(!file.exists()) 
				file.createNewFile();
			String savePath = file.getAbsolutePath();
			// Kept so stopRecord can convert and scan this file; null when no recording started.
			videoPath = new String(savePath);
			gxSelectUFOActivity.startLocalRecord(savePath);
		} catch (Exception e) {
			e.printStackTrace();
			// Leaves stopRecord nothing to convert after a failed start.
			videoPath = null;
		}
	}
	public void stopRecord()
	{
		// The stop call runs even when no path was kept.
		boolean stopped = gxSelectUFOActivity.stopLocalRecord();
		Log.e("","stopped = "+stopped);
		if (videoPath == null) {
			return;
		}
		// Conversion runs off the calling thread so the caller doesn't wait on it.
		new Thread()
		{
			public void run() 
			{
				// Only the extension changes, so the .avi lands beside the .h264.
				String dstRecFilePath = videoPath.replaceAll("\\.h264$", ".avi");
				boolean converted = gxSelectUFOActivity.reversalH264ToAvi(videoPath, dstRecFilePath);//把h264格式转为avi
				if (!converted) {Log.e("", "H264 reversal to AVI failed !");}
				// Both the .h264 and the .avi paths are scanned, even when conversion failed.
				MediaScannerConnection.scanFile(gxSelectUFOActivity.context, new String[] {videoPath, dstRecFilePath}, null, 
						new MediaScannerConnection.OnScanCompletedListener() {
							public void onScanCompleted(String path, Uri uri) {}});
				super.run();
			}	
			
		}.start();
	}
}
