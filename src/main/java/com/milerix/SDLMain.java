/*
 * A Runnable that sends the recorded file name when isPlayBack is 1, calls nativeInit, then clears
 * isUDP and isPlayBack.
 */
package com.milerix;

class SDLMain implements Runnable {

	gxSelectUFOActivity objSDLInfo = new gxSelectUFOActivity();

	public void run() {
		if (1 == gxSelectUFOActivity.isPlayBack) {
			gxSelectUFOActivity.sendFileName(gxSelectUFOActivity.playRecFile);
		}

		gxSelectUFOActivity.nativeInit(objSDLInfo);

		gxSelectUFOActivity.isUDP = 0;
		gxSelectUFOActivity.isPlayBack = 0;

	}
}
