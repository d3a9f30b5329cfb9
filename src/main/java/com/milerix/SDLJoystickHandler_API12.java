package com.milerix;

/**
 * The handler gxSelectUFOActivity picks from API level 12 on. The app reads no joystick, so it
 * handles motion events and polls devices as SDLJoystickHandler does.
 */
public class SDLJoystickHandler_API12 extends SDLJoystickHandler
{
}
