/*
 * Defines the constants the configuration refers to: brand identifiers compared against
 * ConfigureParameter.APP, device type codes, and language codes.
 */
package com.telnotra;

/**
 * 常量工具
 */
public class ConfigureUtil {
	//应用包名
	public final static String RASTAR_WIFIUFO = "RASTAR_WIFIUFO";
	/**
	 * Each brand value spells its own field name, except GM_WIFIUFO, whose value is "GX_WIFIUFO";
	 * == checks only match a constant against itself.
	 */
	public final static String GX_UFO = "GX_UFO";
	public final static String CX_WiFiUFO = "CX_WiFiUFO";
	public final static String GX_SD_UFO = "GX_SD_UFO";
	public final static String HD_UFO = "HD_UFO";
	public final static String LRP_UFO="LRP_UFO";
	public final static String MERLIN_UFO ="MERLIN_UFO";
	public final static String SPYFORCE1= "SPYFORCE1";
	public final static String AEROWING ="AEROWING";
	public final static String SMARTFLY="SMARTFLY";
	public final static String LS_UFO ="LS_UFO";
	public final static String SKYLINE ="SKYLINE";
	public final static String EXPLORATION_UFO ="EXPLORATION_UFO";
	public final static String GD_WIFIUFO ="GD_WIFIUFO";
	public final static String TOYLIBRC ="TOYLIBRC";
	public final static String REVELL_X_SPY ="REVELL_X_SPY";
	public final static String E_DRONE ="E_DRONE";
	public final static String SWIFT_STREAM ="SWIFT_STREAM";
	public final static String RC_LEADING ="RC_LEADING";
	public final static String ABE_UFO ="ABE_UFO";
	public final static String POLAROID_DRONE = "POLAROID_DRONE";
	public final static String GM_WIFIUFO = "GX_WIFIUFO";
	public final static String FLT_UFO="FLT_UFO";
	public final static String KY_UFO="KY_UFO";
	public final static String TW_UFO="TW_UFO";
	public final static String QUAD_COPTER="QUAD_COPTER";
	public final static String SM_UFO="SM_UFO";
	public final static String HX_UFO="HX_UFO";
	public final static String PNJ_FLY="PNJ_FLY";
	public final static String PNJ_DRONE="PNJ_DRONE";
	public final static String ANYKA_WIFI_CAM ="ANYKA_WIFI_CAM";
	public final static String SJ_RC ="SJ_RC";
	
	/**
	 * Returned by WiFiDeviceRecognition, where -1 means no device, and used directly as indices
	 * into ConfigureParameter.devAvailable. MJX at 4 is the last type with a flag, and GX_ANYKA at
	 * 5 lies past the array.
	 */
	public static final int GX_W60 = 0;
	public static final int GX_W10 = 1;
	public static final int CX_W10 = 2;
	public static final int CX_W60 = 3;
	public static final int MJX = 4;
	public static final int GX_ANYKA = 5;
	
	/**
	 * ConfigureParameter.DEFAULT_LANGUAGE is 1, which is English here.
	 */
	public static final int LANGUAGE_CHINESE = 0;
	public static final int LANGUAGE_ENGLISH = 1;
	public static final int LANGUAGE_FRENCH = 2;
	public static final int LANGUAGE_SPANISH = 3;
	
	
}
