/*
 * Streams video from a device over TCP using MJXVideoProtocolParserUtil. Start opens a socket,
 * exchanges request and acknowledgement, reads frames in a loop and posts each to MessageHandler,
 * which decodes, optionally rotates and shows it on the looper's thread. A null frame closes the
 * socket and reconnects, a failed handshake ends the thread, and isStop ends it after the next
 * frame. Photo and recording requests set flags that route frames to client's static native
 * snapshot and recording methods, which write numbered files under DCIM.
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;

public class clientMJX {
	private gxSelectUFOActivity mContext = null;
	private Boolean isStop = true;
	private String conStr = "http://192.168.1.1:80";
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

	private String videoPath = null;

	static {
		System.loadLibrary("gx_video");
	}

	public clientMJX(Context context) {
		mContext = (gxSelectUFOActivity) context;
	}

	/**
	 * The port is always written, and Start needs it because URL.getPort returns -1 when the
	 * address has none.
	 */
	public void setIpAndPort(String ip, int port) {
		conStr = "http://" + ip + ":" + Integer.toString(port);
	}

	public void Start() {
		// The handler is made before the video thread starts, which reports to it.
		looper = Looper.myLooper();
		messageHandler = new MessageHandler(looper);
		if (isStop) {
			// As in client.Start, a second call while running only sets isStop.
			isStop = false;
			new Thread() {

				@Override
				public void run() {
					try {
						while (true) {
							// conStr is parsed again on each reconnect, so an address set through
							// setIpAndPort takes effect on the next connection.
							URL url = new URL(conStr);
							Log.e("", url.getHost() + "    " + url.getPort());
							server = new Socket(url.getHost(), url.getPort());
							OutputStream os = server.getOutputStream();
							InputStream is = server.getInputStream();
							MJXVideoProtocolParserUtil parser = new MJXVideoProtocolParserUtil(
									is, os);
							// A rejected handshake closes the socket and leaves the outer loop,
							// which ends the thread without posting a message.
							if (!parser.sendRequest() || !parser.readACK()) {
								server.close();
								break;
							}
							while (true) {
								byte[] frame = parser.readFrame(0);
								// Stop ends the stream at the next frame.
								if (frame == null || isStop) {
									os.close();
									is.close();
									server.close();
									// A stop request ends the thread; a null frame without one
									// falls back to the outer loop, which reconnects.
									if (isStop)
										return;
									else
										break;
								}
								Message msg = Message.obtain();
								msg.arg1 = 0;
								// toByteArray gives each frame its own array, so the array posted
								// here is not overwritten by later frames.
								msg.obj = frame;
								Log.e("frame length", "frame length = "
										+ frame.length);
								messageHandler.sendMessage(msg);

								if (phto_flag) {
									phto_flag = false;
									// Calling client's static native methods loads client's native
									// libraries on first use.
									client.doSnapshot(frame, frame.length);
								}
								if (video_flag) {
									client.Run(frame, frame.length);
								}

							}

						}
					} catch (Exception e) {
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.arg1 = 1;
						// Posts arg1 1, which MessageHandler ignores.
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

				if (pathFile == null || !pathFile.exists()) {
				}
			}
			String mediaName = "";
			File v_SDCardPath = null;

			v_SDCardPath = Environment.getExternalStorageDirectory();
			mediaName = Lw_Get_Video(v_SDCardPath.getAbsolutePath());
			// Unlike client, this class writes recordings and photos directly to DCIM on external
			// storage.
			File mediaFile = new File(v_SDCardPath + "/DCIM/", mediaName);
			if (!mediaFile.exists())
				mediaFile.createNewFile();
			String path = mediaFile.getAbsolutePath();
			videoPath = new String(path);

			client.SetAviFileName(path);
			video_flag = true;

			client.on();
		} catch (Exception e) {
			e.printStackTrace();
			video_flag = false;
		}

	}

	public boolean Lw_Recording_Stop() {
		if (video_flag) {
			video_flag = false;
			// Only off is called here, and the scan then adds the file to the media store.
			client.off();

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
	 * Returns the first free IMG_N.png in DCIM, for example IMG_2.png when only IMG_1.png exists.
	 */
	public String Lw_Get_Photo(String bootname) {
		long index = 1;
		{
			File file = new File(bootname + "/DCIM/");
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(bootname + "/DCIM/", "IMG_" + index + ".png");
			while (file.exists()) {
				index++;
				file = new File(bootname + "/DCIM/", "IMG_" + index + ".png");
			}
			return "IMG_" + index + ".png";
		}
	}

	public String Lw_Get_Video(String bootname) {
		long index = 1;
		{
			File file = new File(bootname + "/DCIM/");
			if (!file.exists()) {
				file.mkdirs();
			}
			file = new File(bootname + "/DCIM/", "Media_" + index + ".avi");
			while (file.exists()) {
				index++;
				file = new File(bootname + "/DCIM/", "Media_" + index + ".avi");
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
			File mediaFile = new File(v_SDCardPath + "/DCIM/", mediaName);
			if (!mediaFile.exists())
				mediaFile.createNewFile();
			String path = mediaFile.getAbsolutePath();
			client.SetImaFileName(path);
			// The file is opened and closed so that it exists and is empty before the native
			// Snapshot call.
			outStream = new FileOutputStream(mediaFile);
			outStream.close();
			client.Snapshot();
			MediaScannerConnection.scanFile(gxSelectUFOActivity.context,
					new String[] { path }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			// The next frame that Start reads is then passed once to doSnapshot.
			phto_flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			phto_flag = false;
		}
	}

	/**
	 * This sets the flag and shows the background, but the frame thread sees isStop only after its
	 * current readFrame returns.
	 */
	public void Stop() {
		show_start = false;
		isStop = true;
		mContext.setBackgroundVisiable(true);

	}

	class MessageHandler extends Handler {

		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {

			switch (msg.arg1) {
			case 0:
				// Runs on the looper captured in Start, so decoding happens on that thread and not
				// on the network thread.
				Bitmap bm = BitmapFactory.decodeByteArray((byte[]) msg.obj, 0,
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
