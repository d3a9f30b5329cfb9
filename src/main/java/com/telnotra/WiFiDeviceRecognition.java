/*
 * Picks a WiFiHandler for the network the phone is joined to. getDevTpye classifies the gateway
 * address and SSID into a ConfigureUtil device type. getWiFiHandler builds the matching handler
 * and drops it when devAvailable does not enable that type. The type is kept in static state until
 * disconnect resets it to -1.
 */
package com.telnotra;

import android.content.Context;

import com.evroRix.ControlDataFormatUtil;
import com.evroRix.WiFiHandler;
import com.evroRix.WiFiHandlerAnyka;
import com.evroRix.WiFiHandlerMJXDev;
import com.evroRix.WiFiHandlerW10Dev;
import com.evroRix.WiFiHandlerW60Dev;

public class WiFiDeviceRecognition {
	
	private static final boolean[] devAvailable = ConfigureParameter.devAvailable;
	/**
	 * -1 means no device recognized. It is set on every getWiFiHandler call, even when the handler
	 * is then dropped.
	 */
	private static int currentDeviceType = -1;
	
	public static WiFiHandler getWiFiHandler(Context context, String gateway, String ssid){
		WiFiHandler mWiFiHandler;
		currentDeviceType = getDevTpye(gateway, ssid);
		switch (currentDeviceType) {
		case ConfigureUtil.GX_W60:
        	mWiFiHandler= new WiFiHandlerW60Dev(context, ControlDataFormatUtil.FORMAT_CC33);
			break;
		case ConfigureUtil.GX_W10:
			// The host comes from the device.ip system property, falling back to the address that
			// identified this device type.
			mWiFiHandler= new WiFiHandlerW10Dev(context, System.getProperty("device.ip", "192.168.10.99"), 
					"7060", "60034", ControlDataFormatUtil.FORMAT_AA5561);
			break;
		case ConfigureUtil.CX_W10:
			mWiFiHandler= new WiFiHandlerW10Dev(context, System.getProperty("device.ip", "192.168.10.123"), 
					"7060", "60034", ControlDataFormatUtil.FORMAT_AA5561);
			break;
		case ConfigureUtil.CX_W60:
			mWiFiHandler= new WiFiHandlerW60Dev(context, ControlDataFormatUtil.FORMAT_CC33);
			break;
		case ConfigureUtil.MJX:
			mWiFiHandler = new WiFiHandlerMJXDev(context, gateway, "80", "0", ControlDataFormatUtil.FORMAT_CC33);
			break;
		case ConfigureUtil.GX_ANYKA:
			mWiFiHandler = new WiFiHandlerAnyka(context, ControlDataFormatUtil.FORMAT_CC33);
			break;
		default:
			mWiFiHandler = null;
			break;
		}
		// 没有配置的设备类型视为不可用
		if(null != mWiFiHandler 
				&& (currentDeviceType >= devAvailable.length || !devAvailable[currentDeviceType])){
			mWiFiHandler = null;
		}
		return mWiFiHandler; 
	}
	
	private static int getDevTpye(String gateway, String ssid) {
		// A null or empty SSID means no device, whatever the gateway. Past this check, gateway
		// must not be null, since indexOf is called on it.
		if(ssid == null || ssid.equals("")) return -1;
		// Each test is a substring match tried in this order, so the first address found in the
		// gateway string decides.
		if(gateway.indexOf("192.168.10.123") != -1) {
			return ConfigureUtil.CX_W10;
		} else if(gateway.indexOf("192.168.10.99") != -1) {
			return ConfigureUtil.GX_W10;
		} else if(gateway.indexOf("172.16.10.1") != -1) {
			// On this gateway the SSID tells the two W60 kinds apart. "LS-Drone" lowercases to
			// contain "ls" and gives CX_W60, while "UFO_1234" gives GX_W60.
			return (ssid.toLowerCase().indexOf("cx") != -1
				 	|| ssid.toLowerCase().indexOf("x-spy") != -1 
				 	|| ssid.toLowerCase().indexOf("spyforce") != -1
				 	|| ssid.toLowerCase().indexOf("ls") != -1
				 	|| ssid.toLowerCase().indexOf("smartfly") != -1) 
				 	? ConfigureUtil.CX_W60 : ConfigureUtil.GX_W60; 
		} else if (gateway.indexOf("192.168.1.1") != -1
				&& ssid.toLowerCase().indexOf("mjx") != -1) {
			return ConfigureUtil.MJX;
		} else if(gateway.indexOf("192.168.0.1") != -1)
			return ConfigureUtil.GX_ANYKA;
		else {
			return -1;
		}
	}
	
	public static int getCurrentDevType() {
		return currentDeviceType;
	}
	
	public static void disconnect() {
		currentDeviceType = -1;
	}

	public static boolean isDevAvailable(int devType) {
		// Reads the flag only for types 0 to 4 and returns false for anything else, including
		// GX_ANYKA and -1.
		switch (devType) {
		case ConfigureUtil.GX_W60:
		case ConfigureUtil.GX_W10:
		case ConfigureUtil.CX_W10:
		case ConfigureUtil.CX_W60:
		case ConfigureUtil.MJX:
			return devAvailable[devType];
		default:
			return false; 
		}
	}
}
