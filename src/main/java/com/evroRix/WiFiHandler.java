package com.evroRix;

/**
 * The video transmission class for all WiFi devices.
 *
 */
public abstract class WiFiHandler {

	/**
	 * These are folder paths relative to some storage root; every handler shares them.
	 */
	public static final String photoPath = "/WiFiUFO/UFO_Photo/";
	public static final String videoPath = "/WiFiUFO/UFO_Video/";
	
	/* The format of the control data control by sending commands */
	public int controlDataFormat;
	
	public WiFiHandler(int controlDataFormat) {
		this.controlDataFormat = controlDataFormat;
	}
	
	abstract public boolean startVideo(Object obj);
	
	abstract public void stopVideo(Object obj);
	
	abstract public void initSendControlData(Object obj);
	
	/**
	 * Implementations send cmdData exactly as given. The caller must already have run
	 * initSendControlData.
	 */
	abstract public void sendControlData(byte[] cmdData);

	abstract public boolean takePhoto(Object obj, String destPath);
	
	abstract public void startRecord(Object obj);
	
	abstract public void stopRecord(Object obj);
}
