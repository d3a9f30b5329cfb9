package com.milerix;

import android.content.Context;
import android.view.View;

/**
 * The focusable view SDL's text input shows and hands to the soft keyboard.
 */
public class DummyEdit extends View
{
	public DummyEdit(Context context)
	{
		super(context);
		// Focusable in touch mode, so it can hold focus while the screen is being touched.
		setFocusableInTouchMode(true);
		setFocusable(true);
	}

	/**
	 * Tells the input method that this view takes text, so showSoftInput opens the keyboard for it.
	 */
	@Override
	public boolean onCheckIsTextEditor()
	{
		return true;
	}
}
