package com.language_util;

import android.content.Context;
import android.content.res.Resources;

import com.milerix.gx_PreferenServer;

/**
 * Gives a string in the language chosen in the settings: the string resource named like the one
 * asked for plus the language's suffix when the app holds one, else the one asked for.
 */
public class StringsFollowLanguage
{
	/**
	 * Suffixes of the language codes 0 to 3: Chinese, English, French, Spanish.
	 */
	private static final String[] LANGUAGE_SUFFIX = {"_cn", "_en", "_fre", "_spn"};
	private static Context context = null;
	/**
	 * English is used until initLanguage runs. getString fails before then, since context is still
	 * null.
	 */
	private static int languageSwitch = 1;

	/**
	 * Keeps the application context and the language saved by gx_PreferenServer.
	 */
	public static void initLanguage(Context _context)
	{
		context = _context.getApplicationContext();
		languageSwitch = new gx_PreferenServer(context).getLanguageSwitch();
	}

	/**
	 * Saves the language code; getString uses it from then on.
	 */
	public static void setLanguage(Context _context, int _languageSwitch)
	{
		new gx_PreferenServer(_context).saveLanguageSwitch(_languageSwitch);
		initLanguage(_context);
	}

	public static String getString(int id)
	{
		Resources res = context.getResources();
		// An out-of-range code skips straight to the string asked for.
		if (languageSwitch >= 0 && languageSwitch < LANGUAGE_SUFFIX.length)
		{
			// getResourceName gives "package:string/name", which getIdentifier takes as it is.
			int languageId = res.getIdentifier(res.getResourceName(id) + LANGUAGE_SUFFIX[languageSwitch], null, null);
			// 0 means there is no resource by that name.
			if (languageId != 0)
			{
				return res.getString(languageId);
			}
		}
		return res.getString(id);
	}
}
