/*
 * Drives a camera stream through native libraries. The constructor opens the native side, Start
 * runs a background thread that pulls encoded frames from native code, decodes each into a Bitmap
 * and hands it to the activity, and StopVideo ends the loop and closes the native side. The photo
 * and recording methods pick a free numbered file under external storage, pass its path to native
 * code, and raise a flag that makes the frame thread feed frames to doSnapshot or Run. The native
 * methods are static, so clientMJX also calls them.
 */
package com.ralmerex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.milerix.gxSelectUFOActivity;
import com.velnozo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;

public class client {
	private gxSelectUFOActivity mContext = null;
	private Boolean isStop = true;
	private String conStr = "http://192.168.10.123:7060";
	private String cmdPid = "";
	private Bitmap image = null;
	private Bitmap buf = null;
	private Handler messageHandler = null;
	private Looper looper = null;
	private boolean show_start = false;
	private boolean phto_flag = false;
	private boolean video_flag = false;
	private int flag = 1;
	private Socket server = null;
	private FileOutputStream outStream;
	private int frames = 0;
	public volatile Bitmap bitmap = null;
	private Bitmap bm = null;
	private Bitmap previousBm = null;
	private String videoPath = null;

	static {
		// Runs once, when the class is first used, and that includes clientMJX calling its static
		// native methods.
		System.loadLibrary("gx_video");
		System.loadLibrary("openal");
		System.loadLibrary("mjpeg_video");
		System.loadLibrary("socket");
	}

	public native static void Open();

	public native static void Close();

	public native static void HttpStart();

	public native static void HttpStop();

	public native static byte[] GetImage();

	public native static void SetVideoParam(int a, int b, int c);

	public native static void Run(byte[] frame, int len);

	public native static void InsertData(byte[] frame, int len);

	public native static void Stop();

	public native static void StartRec(String path);

	public native static void End();

	public native static void SetAviFileName(String name);

	public native static void Snapshot();

	public native static void SetImaFileName(String name);

	public native static void doSnapshot(byte[] frame, int len);

	public native static void on();

	public native static void off();

	public client(Context context) {
		mContext = (gxSelectUFOActivity) context;
		Open();
	}

	public void setIpAndPort(String ip, int port) {
		conStr = "http://" + ip + ":" + Integer.toString(port);
	}

	public void Start() {
		// The handler is made before the camera thread starts, which reports to it.
		looper = Looper.myLooper();
		messageHandler = new MessageHandler(looper);
		// Start toggles: if streaming is already on, it only sets isStop.
		if (isStop) {
			isStop = false;
			mContext.setSurfaceViewVisiable(true);
			mContext.setBackgroundVisiable(false);
			
			mContext.startVideoW10();

			new Thread() {

				@Override
				public void run() {
					try {
						HttpStart();
						while (!isStop) {
							byte[] frame = GetImage();
							if (frame != null && frame.length != 0) {
								frames++;
								bitmap = BitmapFactory.decodeByteArray(frame, 0,
										frame.length);
								mContext.SetBitmap(bitmap);
							} else {
								// While streaming is on, an empty or null frame is skipped and
								// GetImage is polled again.
								if (!isStop) {
									continue;
								}
								HttpStop();
								if (server != null) {
									server.close();
								}
							}
							// The flag is reset before the call, so each photo request saves only
							// one frame.
							if (phto_flag) {
								phto_flag = false;
								doSnapshot(frame, frame.length);
							}
							if (video_flag) {
								Run(frame, frame.length);
							}
							if (isStop) {
								HttpStop();
								if (server != null) {
									server.close();
								}
								break;
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						// Failures reach MessageHandler as arg1 1, which its switch ignores.
						Message msg = Message.obtain();
						msg.arg1 = 1;
						messageHandler.sendMessage(msg);
					}
				}
			}.start();
		} else {
			isStop = true;
		}
	}

	public void Lw_Recording_Start() {
		try {
			// 获取扩展SD卡设备状态
			// 应用程序具备读写SD卡的权限
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				// 获取扩展存储设备的文件目录
				java.io.File SDFile = android.os.Environment
						.getExternalStorageDirectory();

				java.io.File pathFile = new java.io.File(SDFile.getParent()
						+ "/storage/sdcard1");
			}
			String mediaName = "";
			File v_SDCardPath = null;

			v_SDCardPath = Environment.getExternalStorageDirectory();
			// This returns the name only, and the directory is joined on the next line.
			mediaName = Lw_Get_Video(v_SDCardPath.getAbsolutePath());
			File mediaFile = new File(v_SDCardPath + "/WiFiUFO/UFO_Video/",
					mediaName);
			if (!mediaFile.exists())
				mediaFile.createNewFile();
			String path = mediaFile.getAbsolutePath();
			videoPath = new String(path);

			SetAviFileName(path);
			// From here on, the frame thread passes every frame to Run until Lw_Recording_Stop
			// clears the flag.
			video_flag = true;

			on();
		} catch (Exception e) {
			e.printStackTrace();
			video_flag = false;
		}

	}

	public boolean Lw_Recording_Stop() {
		if (video_flag) {
			// The flag is cleared first, so frame passes that begin after this line skip Run.
			video_flag = false;
			Stop();
			off();
			// Scanning adds the file to the media store so gallery apps can list it; the callback
			// does nothing.
			MediaScannerConnection.scanFile(gxSelectUFOActivity.context,
					new String[] { videoPath }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
		}

		return true;
	}

	/**
	 * Creates the folder if it is missing and returns the first free name, for example IMG_3.png
	 * when IMG_1.png and IMG_2.png exist.
	 */
	public String Lw_Get_Photo(String bootname) {
		long index = 1;
		{
			File file = new File(bootname + "/WiFiUFO/UFO_Photo/");
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(bootname + "/WiFiUFO/UFO_Photo/", "IMG_" + index
					+ ".png");
			while (file.exists()) {
				index++;
				file = new File(bootname + "/WiFiUFO/UFO_Photo/", "IMG_"
						+ index + ".png");
			}
			return "IMG_" + index + ".png";
		}
	}

	/**
	 * Uses the same numbering as Lw_Get_Photo, for Media_N.avi files.
	 */
	public String Lw_Get_Video(String bootname) {
		long index = 1;
		{
			File file = new File(bootname + "/WiFiUFO/UFO_Video/");
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(bootname + "/WiFiUFO/UFO_Video/", "Media_" + index
					+ ".avi");
			while (file.exists()) {
				index++;
				file = new File(bootname + "/WiFiUFO/UFO_Video/", "Media_"
						+ index + ".avi");
			}
			return "Media_" + index + ".avi";
		}
	}

	public void Lw_Photo_Start() {
		long dtstart = System.currentTimeMillis();
		try {

			String mediaName = "";
			File v_SDCardPath = null;

			v_SDCardPath = Environment.getExternalStorageDirectory();
			mediaName = Lw_Get_Photo(v_SDCardPath.getAbsolutePath());
			File mediaFile = new File(v_SDCardPath + "/WiFiUFO/UFO_Photo/",
					mediaName);
			if (!mediaFile.exists())
				mediaFile.createNewFile();
			String path = mediaFile.getAbsolutePath();
			SetImaFileName(path);
			// Opening and closing the stream leaves the new file empty before Snapshot runs.
			outStream = new FileOutputStream(mediaFile);
			outStream.close();
			Snapshot();
			MediaScannerConnection.scanFile(gxSelectUFOActivity.context,
					new String[] { path }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			// The flag is set last, so the frame thread takes a frame only after the file name is
			// set.
			phto_flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			phto_flag = false;
		}
		Log.e("", "take one photo time" + (System.currentTimeMillis() - dtstart));
	}
	
	public void StopVideo(){
		show_start = false;
		isStop = true;
		mContext.SetBitmap(BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.background));
		// Close matches the Open made in the constructor.
		Close();
	}

	class MessageHandler extends Handler {
		private Bitmap bitmap = null;

		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			// In case 0, obj holds encoded image bytes, which are decoded, rotated 180 degrees
			// when the activity's rotate flag is set, and kept with the prior bitmap in
			// previousBm.
			switch (msg.arg1) {
			case 0:
				previousBm = bm;
				bm = BitmapFactory.decodeByteArray((byte[]) msg.obj, 0,
						((byte[]) msg.obj).length);
				if (mContext.getRotateFlag()) {
					bm = BitmapUtil.adjustPhotoRotation(bm, 180);
				}
				mContext.setVideo(bm);
				break;
			default:
				break;
			}
		}
	}

}
