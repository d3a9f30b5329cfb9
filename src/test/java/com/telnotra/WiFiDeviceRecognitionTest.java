/*
 * Tests for WiFiDeviceRecognition.getWiFiHandler. From a gateway address and a quoted SSID it
 * picks a handler class, records the current device type and sets the handler's control data
 * format. Before each test both shadows are reset and the fly activity is only created, since the
 * calls need it only as a context argument.
 */
package com.telnotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evroRix.WiFiHandler;
import com.evroRix.WiFiHandlerW10Dev;
import com.evroRix.WiFiHandlerW60Dev;
import com.milerix.gxSelectUFOActivity;

import dronesdk.ShadowClient;
import dronesdk.ShadowGxSelectUFOActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WiFiDeviceRecognitionTest {

	private gxSelectUFOActivity fly;

	@Before
	public void flyScreen() {
		ShadowGxSelectUFOActivity.reset();
		ShadowClient.reset();
		fly = Robolectric.buildActivity(gxSelectUFOActivity.class).create().get();
	}

	@Test
	public void gatewayAndSsidChooseTheDevice() {
		// The gateway is the same for both, so the SSID alone tells GX from CX W60; both use
		// control format 0.
		assertDevice(WiFiHandlerW60Dev.class, ConfigureUtil.GX_W60, 0, "172.16.10.1", "\"GD-UFO-1234\"");
		assertDevice(WiFiHandlerW60Dev.class, ConfigureUtil.CX_W60, 0, "172.16.10.1", "\"CX-WIFI-77\"");
		// Gateways in 192.168.10.x give the W10 handler with format 1, and again the SSID decides
		// GX or CX.
		assertDevice(WiFiHandlerW10Dev.class, ConfigureUtil.GX_W10, 1, "192.168.10.99", "\"GD-UFO-1234\"");
		assertDevice(WiFiHandlerW10Dev.class, ConfigureUtil.CX_W10, 1, "192.168.10.123", "\"UFO\"");
		// no SSID, or a gateway no drone has: no device
		assertNull(WiFiDeviceRecognition.getWiFiHandler(fly, "172.16.10.1", ""));
		assertEquals(-1, WiFiDeviceRecognition.getCurrentDevType());
		assertNull(WiFiDeviceRecognition.getWiFiHandler(fly, "10.1.1.1", "\"HomeNet\""));
		assertEquals(-1, WiFiDeviceRecognition.getCurrentDevType());
	}

	@Test
	public void devicesTheAppDoesNotServeGetNoHandler() {
		// recognised, but MJX is off in devAvailable and Anyka has no entry there
		assertNull(WiFiDeviceRecognition.getWiFiHandler(fly, "192.168.1.1", "\"MJX-X400\""));
		// The type is recorded even when no handler is given.
		assertEquals(ConfigureUtil.MJX, WiFiDeviceRecognition.getCurrentDevType());
		assertNull(WiFiDeviceRecognition.getWiFiHandler(fly, "192.168.0.1", "\"ANYKA\""));
		assertEquals(ConfigureUtil.GX_ANYKA, WiFiDeviceRecognition.getCurrentDevType());
		assertFalse(WiFiDeviceRecognition.isDevAvailable(ConfigureUtil.MJX));
		assertFalse(WiFiDeviceRecognition.isDevAvailable(ConfigureUtil.GX_ANYKA));
		for (int dev : new int[] {ConfigureUtil.GX_W60, ConfigureUtil.GX_W10, ConfigureUtil.CX_W10, ConfigureUtil.CX_W60}) {
			assertTrue(WiFiDeviceRecognition.isDevAvailable(dev));
		}
	}

	/**
	 * A null handler makes getClass throw, which fails the test.
	 */
	private void assertDevice(Class<?> handler, int devType, int controlDataFormat, String gateway, String ssid) {
		WiFiHandler chosen = WiFiDeviceRecognition.getWiFiHandler(fly, gateway, ssid);
		assertEquals(handler, chosen.getClass());
		assertEquals(devType, WiFiDeviceRecognition.getCurrentDevType());
		assertEquals(controlDataFormat, chosen.controlDataFormat);
	}
}
