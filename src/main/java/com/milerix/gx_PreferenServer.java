/*
 * Saves and reads app settings as ints in private SharedPreferences files, opening each file by
 * name through the stored Context on every call. Save_Date and Get_Date share the file "mysave",
 * Save_Replacement_Date and Get_Hand_Flag share "replacement", and the position, throttle and
 * language pairs each use their constant as both file name and key. Each save calls commit, which
 * writes synchronously before returning.
 */
package com.milerix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.telnotra.ConfigureParameter;

public class gx_PreferenServer 
{
	private Context context;
	public final String POSITION_PERCENTAGE = "POSITION_PERCENTAGE";
	public final String THROTTLE_BUTTON_SWITCH = "THROTTLE_BUTTON_SWITCH";
	public final String LANGUAGE_SWITCH = "LANGUAGE_SWITCH";
	
	public gx_PreferenServer(Context context) 
	{
		this.context=context;
	}
	
	/**
	 * Stores five values under separate keys in "mysave"; Get_Date returns them in this parameter
	 * order.
	 */
	public void Save_Date(int save,int manual,int v_index, int l_index, int ll_index)
	{
		SharedPreferences preferenServer=context.getSharedPreferences("mysave", Context.MODE_PRIVATE);	
		Editor editor=preferenServer.edit();								 
		editor.putInt("auto_save", save);
		editor.putInt("manual_rotate", manual);
		editor.putInt("vertical", v_index);
		editor.putInt("level", l_index);
		editor.putInt("left_level", ll_index);
		editor.commit();
	}
	
	public void Save_Replacement_Date(int handFlag)
	{
		SharedPreferences preferencesServer=context.getSharedPreferences("replacement", Context.MODE_PRIVATE);	
		Editor editor=preferencesServer.edit();								 
		editor.putInt("Hand_Flag", handFlag);
		editor.commit();
	}
	
	public int Get_Hand_Flag()
	{
		SharedPreferences preferencesServer=context.getSharedPreferences("replacement", Context.MODE_PRIVATE);	
		// Returns 0 until Save_Replacement_Date has run.
		return preferencesServer.getInt("Hand_Flag", 0);
	}
	
	/**
	 * Defaults when a key was never saved: auto_save 1, manual_rotate 0, and 48 for each of
	 * vertical, level and left_level.
	 */
	public int[] Get_Date()
	{
		SharedPreferences preferenServer=context.getSharedPreferences("mysave", Context.MODE_PRIVATE);	
		return new int[]{preferenServer.getInt("auto_save", 1),preferenServer.getInt("manual_rotate", 0),preferenServer.getInt("vertical",48),preferenServer.getInt("level",48),preferenServer.getInt("left_level",48)};
	}
	
	public void savePositionControlPercentageFactor(int percentageFactor)
	{
		SharedPreferences preferencesServer=context.getSharedPreferences(POSITION_PERCENTAGE, Context.MODE_PRIVATE);	
		Editor editor=preferencesServer.edit();								 
		editor.putInt(POSITION_PERCENTAGE, percentageFactor);
		editor.commit();
	}
	
	public int getPositionControlPercentageFactor()
	{
		// Returns 2 until a factor has been saved.
		return context.getSharedPreferences(POSITION_PERCENTAGE, Context.MODE_PRIVATE).getInt(POSITION_PERCENTAGE, 2);
	}
	
	public void saveThrottleButtonSwitch(int throttleButtonSwitch)
	{
		SharedPreferences preferencesServer=context.getSharedPreferences(THROTTLE_BUTTON_SWITCH, Context.MODE_PRIVATE);	
		Editor editor=preferencesServer.edit();								 
		editor.putInt(THROTTLE_BUTTON_SWITCH, throttleButtonSwitch);
		editor.commit();
	}
	
	public int getThrottleButtonSwitch()
	{
		return context.getSharedPreferences(THROTTLE_BUTTON_SWITCH, Context.MODE_PRIVATE).getInt(THROTTLE_BUTTON_SWITCH, 0);
	}
	
	public void saveLanguageSwitch(int languageSwitch) 
	{
		SharedPreferences sharedPreferences=context.getSharedPreferences(LANGUAGE_SWITCH, Context.MODE_PRIVATE);	
		Editor editor=sharedPreferences.edit();								 
		editor.putInt(LANGUAGE_SWITCH, languageSwitch);
		editor.commit();
	}
	
	public int getLanguageSwitch() 
	{
		// Falls back to ConfigureParameter.DEFAULT_LANGUAGE until a language has been saved.
		return context.getSharedPreferences(LANGUAGE_SWITCH, Context.MODE_PRIVATE).getInt(LANGUAGE_SWITCH, ConfigureParameter.DEFAULT_LANGUAGE);
	}
}
