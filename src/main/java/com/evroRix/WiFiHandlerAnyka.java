/*
 * Video, photo and recording calls go to a clientAnyka built from the given context, while control
 * bytes go through the static serial channel of gxSelectUFOActivity. initSendControlData
 * configures and starts that channel for the shared userID, and sendControlData then forwards
 * whole packets to it.
 */
package com.evroRix;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.milerix.gxSelectUFOActivity;
import com.ralmerex.clientAnyka;

public class WiFiHandlerAnyka extends WiFiHandler {
	
	private clientAnyka show;

	public WiFiHandlerAnyka(Context context, int controlDataFormat) {
		super(controlDataFormat);
		show = new clientAnyka(context);
	}

	@Override
	public boolean startVideo(Object obj) {
		return show.startVideo();
	}

	@Override
	public void stopVideo(Object obj) {
		show.stopVideo();
	}

	@Override
	public void initSendControlData(Object obj) {
		// Neither failure throws: a failed configure only logs, and a refused start only shows a
		// toast, so callers cannot detect either.
		if (gxSelectUFOActivity.configSerial(gxSelectUFOActivity.userID)) {
			if (!gxSelectUFOActivity.startSerial(gxSelectUFOActivity.userID)) {
				Toast.makeText(gxSelectUFOActivity.context, "Some one is controlling, you can't control!",
						Toast.LENGTH_LONG).show();
			} else {
				Log.e("gxSelectUFOActivity", "Initialize serial successfully!");
			}
		} else {
			Log.e("gxSelectUFOActivity", "Initialize serial failed!");
		}
	}

	@Override
	public void sendControlData(byte[] cmdData) {
		// A null cmdData throws NullPointerException when its length is read.
		gxSelectUFOActivity.sendSerial(cmdData, cmdData.length);
	}

	@Override
	public boolean takePhoto(Object obj, String destPath) {
		// destPath and obj are ignored.
		return show.takePhoto();
	}
	
	@Override
	public void startRecord(Object obj) {
		show.startRecord();
	}

	@Override
	public void stopRecord(Object obj) {
		show.stopRecord();
	}
}
