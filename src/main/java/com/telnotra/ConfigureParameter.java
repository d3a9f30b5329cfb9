/*
 * Holds the build-time switches for one branded build. APP picks the brand the home screen checks
 * against. devAvailable enables device types by ConfigureUtil index for WiFiDeviceRecognition. The
 * language list starts with DEFAULT_LANGUAGE only.
 */
package com.telnotra;

import java.util.ArrayList;

public class ConfigureParameter {
	//应用包名
public final static String APP = ConfigureUtil.GD_WIFIUFO;
	
	public final static boolean WIFI_SETTING = false; //是否显示WIFI账号设置
	public final static boolean isFHVideoPlayer = false;
	public final static boolean isPhoto100W=false;
	
	public final static boolean IS_A_KEY_RETURN =false; //是否使用一键返航功能
	public static final boolean isHalfThrovalueStart = false; //遥控器让飞机开始解锁时，油门量为一半
	public static final boolean IS_360_TURNAROUND = true; //是否16个方向翻转
	public static final boolean isSD=false;
	public final static boolean IS_AD_MODE = false;//开启广告模式
	public final static boolean languageFollowSystem = false;
	public final static boolean IS_MULTI_LANGUAGE_SWITCH = false; // 当前是否为多语言切换模式
	public final static int DEFAULT_LANGUAGE = 1;//默认语言
	/**
	 * Indexed by ConfigureUtil device type code. Type 5 has no entry, so WiFiDeviceRecognition
	 * treats it as unavailable.
	 */
	protected static final boolean[] devAvailable = {
	 		true,          // GX-W60   (index 0)
			true,          // GX-W10   (index 1)
			true,           // CX-W10   (index 2)
			true,           // CX-W60   (index 3)
			false,          // MJX      (index 4)
		};
	public final static ArrayList<Integer> SupportLanguageConfigureList = new ArrayList<Integer>(); // 当前应用支持的所有语言

	static {
		SupportLanguageConfigureList.add(DEFAULT_LANGUAGE);
	}
	
}
