/*
 * Video, photo and recording go to a clientW60 created from the given context; control bytes use
 * gxSelectUFOActivity's static serial channel. initSendControlData configures and starts that
 * channel for the shared userID, after which sendControlData passes each full packet to
 * sendSerial.
 */
package com.evroRix;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.milerix.gxSelectUFOActivity;
import com.ralmerex.clientW60;

public class WiFiHandlerW60Dev extends WiFiHandler {
	
	private clientW60 show;

	public WiFiHandlerW60Dev(Context context, int controlDataFormat) {
		super(controlDataFormat);
		show = new clientW60(context);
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
		if (gxSelectUFOActivity.configSerial(gxSelectUFOActivity.userID)) {
			// A refused start shows a long toast on the activity's static context; configure
			// failure is only logged.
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
		// cmdData must not be null, since its length is read.
		gxSelectUFOActivity.sendSerial(cmdData, cmdData.length);
	}

	@Override
	public boolean takePhoto(Object obj, String destPath) {
		// obj and destPath are unused.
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
