package com.milerix;

import android.view.MotionEvent;

/**
 * SDL's joystick handling where the platform offers none: no motion event is a joystick's and
 * there are no devices to poll.
 */
public class SDLJoystickHandler
{
	/**
	 * Returns whether the event was handled as a joystick's.
	 */
	public boolean handleMotionEvent(MotionEvent event)
	{
		// Always false: no event is taken as a joystick's.
		return false;
	}

	public void pollInputDevices()
	{
	}
}
